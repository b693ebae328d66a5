/*
 * Tracks the one running training plan as a single LitePal row: its id, start day, checked-in plan
 * days, total push-ups and completion state. start replaces any earlier row with a fresh one, and
 * current loads it. checkToday adds to the totals and the JSON day list and then saves, and
 * markCompleted sets the completion fields and saves.
 */
package tai.mengzhu.circle.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 当前进行中的计划实例（单例）。承载起点、累计打卡、完成状态。
 */
public class PlanProgress extends LitePalSupport {

    /**
     * 起始日
     */
    private int startDay;
    /**
     * 当前进行中计划 ID
     */
    private String planId;
    /**
     * 累计打卡日（JSON 数组，由 checkToday 维护）
     */
    private String checkedDaysJson;
    /**
     * 整个计划是否已完成
     */
    private boolean completed;
    /**
     * 完成日
     */
    private int completedDay;
    /**
     * 累计俯卧撑总次数
     */
    private int totalPushups;

    public static PlanProgress current() {
        return LitePal.findFirst(PlanProgress.class);
    }

    public static PlanProgress start(String planId, int startDay) {
        // Clearing first keeps a single row, so starting a plan discards earlier progress,
        // including totalPushups.
        LitePal.deleteAll(PlanProgress.class);
        PlanProgress p = new PlanProgress();
        p.setPlanId(planId);
        p.setStartDay(startDay);
        // Starting from [] lets getCheckedDays parse an empty list instead of falling back on
        // null.
        p.setCheckedDaysJson("[]");
        p.setCompleted(false);
        p.setCompletedDay(0);
        p.setTotalPushups(0);
        p.save();
        return p;
    }

    /**
     * 标记今日打卡并累加总次数。同一天只记一次打卡日。
     */
    public void checkToday(int planDay, int pushups, int sets) {
        // Zero or negative counts leave the total unchanged, but the day is still recorded below.
        if (pushups > 0) {
            this.totalPushups += pushups;
        }
        List<Integer> days = getCheckedDays();
        // Prevents duplicate days; for example, with days [1,2], checkToday(2, 15, 3) adds 15 to
        // the total but keeps [1,2], while checkToday(3, 15, 3) gives [1,2,3].
        if (!days.contains(planDay)) {
            days.add(planDay);
        }
        this.checkedDaysJson = new Gson().toJson(days);
        this.save();
    }

    public List<Integer> getCheckedDays() {
        if (checkedDaysJson == null || checkedDaysJson.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            // The TypeToken makes Gson build Integer elements, so contains in checkToday compares
            // against boxed ints correctly.
            return new Gson().fromJson(checkedDaysJson, type);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public String getCheckedDaysJson() {
        return checkedDaysJson;
    }

    public int getCompletedDay() {
        return completedDay;
    }

    public String getPlanId() {
        return planId;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getTotalPushups() {
        return totalPushups;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * 标记完成：记录完成日并保存，不删除实例。
     */
    public void markCompleted(int day) {
        // The row stays in place, so current still returns it afterwards with isCompleted true.
        this.completed = true;
        this.completedDay = day;
        this.save();
    }

    public void setCheckedDaysJson(String json) {
        this.checkedDaysJson = json;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setCompletedDay(int completedDay) {
        this.completedDay = completedDay;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public void setTotalPushups(int totalPushups) {
        this.totalPushups = totalPushups;
    }
}
