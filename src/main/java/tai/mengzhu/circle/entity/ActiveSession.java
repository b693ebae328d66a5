/*
 * Holds the single in-progress workout session as a LitePal row so a set or rest period can be
 * resumed after the screen is left. load returns the first stored row, hasActive checks for one,
 * clear deletes every row, and persist writes this object over the existing row or saves it as the
 * first. Per-set counts and durations are kept as JSON array text through Gson. The list getters
 * parse that text into a new list on each call and return an empty list when the text is missing
 * or fails to parse.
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
 * 当前进行中的训练会话（数据库中只保留一条）。
 * 记录当前组进度、每组目标数、组间休息秒数与相位，用于恢复会话。
 */
public class ActiveSession extends LitePalSupport {

    /**
     * Values stored in phase: counting reps within a set, or resting between sets with restEndAt
     * and restRemainMs in use.
     */
    public static final int PHASE_COUNTING = 0;
    public static final int PHASE_RESTING = 1;

    /** 计数模式 */
    private int mode;
    /** 当前组已做个数 */
    private int currentCount;
    /** 当前组索引（0-based） */
    private int currentSetIndex;
    /** 计划天索引 */
    private int planDayIndex;
    private long startTs;

    /** 所属计划 ID */
    private String planId;
    /** 每组目标数 */
    private int targetPerSet;
    /** 计划总组数 */
    private int setPlanCount;
    /** 组间休息秒数 */
    private int restSec;
    /** 当前相位：0=计数中, 1=组间休息中 */
    private int phase;
    /** 休息相位：休息结束时间戳 */
    private long restEndAt;
    /** 休息相位：剩余毫秒 */
    private long restRemainMs;
    /** 各组实际个数（JSON 数组文本） */
    private String setCountsJson;
    /** 起始日 */
    private int startDay;

    /** 会话时长（秒） */
    private int sessionDurationSec;
    /** 当前组已开始后经过的毫秒 */
    private long currentSetElapsedMs;
    /** 各组实际时长（JSON 数组文本） */
    private String setDurationsJson;

    /**
     * Deletes every row, so hasActive and load see no session until persist is called again.
     */
    public static void clear() {
        LitePal.deleteAll(ActiveSession.class);
    }

    /**
     * Null or empty text gives a new empty list, and any exception thrown by Gson().fromJson also gives an
     * empty list, so callers never see a conversion failure.
     */
    private static List<Integer> fromIntJson(String json) {
        if (json == null || json.isEmpty()) return new ArrayList<>();
        try {
            // The anonymous TypeToken keeps the generic element type, so Gson builds Integer
            // elements rather than its default Double for untyped numbers.
            Type t = new TypeToken<List<Integer>>() {
            }.getType();
            return new Gson().fromJson(json, t);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Runs a database query on each call; nothing is cached here.
     */
    public static boolean hasActive() {
        return load() != null;
    }

    public static ActiveSession load() {
        return LitePal.findFirst(ActiveSession.class);
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public long getCurrentSetElapsedMs() {
        return currentSetElapsedMs;
    }

    public int getCurrentSetIndex() {
        return currentSetIndex;
    }

    public int getMode() {
        return mode;
    }

    public int getPhase() {
        return phase;
    }

    public int getPlanDayIndex() {
        return planDayIndex;
    }

    public String getPlanId() {
        return planId;
    }

    public long getRestEndAt() {
        return restEndAt;
    }

    public long getRestRemainMs() {
        return restRemainMs;
    }

    public int getRestSec() {
        return restSec;
    }

    public int getSessionDurationSec() {
        return sessionDurationSec;
    }

    /**
     * Each call parses setCountsJson into a new list, so edits to the returned list change nothing
     * until they are passed back through setSetCounts and persist runs.
     */
    public List<Integer> getSetCounts() {
        return fromIntJson(setCountsJson);
    }

    public String getSetCountsJson() {
        return setCountsJson;
    }

    /**
     * Same parsing and empty-list fallback as fromIntJson, but with Long elements for set
     * durations.
     */
    public List<Long> getSetDurations() {
        if (setDurationsJson == null || setDurationsJson.isEmpty()) return new ArrayList<>();
        try {
            Type t = new TypeToken<List<Long>>() {
            }.getType();
            return new Gson().fromJson(setDurationsJson, t);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public String getSetDurationsJson() {
        return setDurationsJson;
    }

    public int getSetPlanCount() {
        return setPlanCount;
    }

    public int getStartDay() {
        return startDay;
    }

    public long getStartTs() {
        return startTs;
    }

    public int getTargetPerSet() {
        return targetPerSet;
    }

    /** 覆盖保存（数据库始终只有一条 ActiveSession） */
    public void persist() {
        // Looks up the stored row so its id can be reused, which keeps at most one session row
        // written through this method.
        ActiveSession existing = LitePal.findFirst(ActiveSession.class);
        if (existing != null) {
            // Copies this object's field values onto the existing row's id instead of inserting a
            // second row; load would otherwise keep returning the first, older row.
            this.update(existing.getBaseObjId());
        } else {
            this.save();
        }
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setCurrentSetElapsedMs(long v) {
        this.currentSetElapsedMs = v;
    }

    public void setCurrentSetIndex(int currentSetIndex) {
        this.currentSetIndex = currentSetIndex;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setPlanDayIndex(int planDayIndex) {
        this.planDayIndex = planDayIndex;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setRestEndAt(long restEndAt) {
        this.restEndAt = restEndAt;
    }

    public void setRestRemainMs(long restRemainMs) {
        this.restRemainMs = restRemainMs;
    }

    public void setRestSec(int restSec) {
        this.restSec = restSec;
    }

    public void setSessionDurationSec(int v) {
        this.sessionDurationSec = v;
    }

    public void setSetCounts(List<Integer> counts) {
        // Replaces the whole stored array; for example, a list of 12 and 10 is stored as the text
        // [12,10].
        this.setCountsJson = new Gson().toJson(counts);
    }

    public void setSetCountsJson(String json) {
        this.setCountsJson = json;
    }

    public void setSetDurations(List<Long> durations) {
        // Serializes set durations the same way; getSetDurations reads them back as Long values.
        this.setDurationsJson = new Gson().toJson(durations);
    }

    public void setSetDurationsJson(String json) {
        this.setDurationsJson = json;
    }

    public void setSetPlanCount(int v) {
        this.setPlanCount = v;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public void setStartTs(long startTs) {
        this.startTs = startTs;
    }

    public void setTargetPerSet(int targetPerSet) {
        this.targetPerSet = targetPerSet;
    }
}
