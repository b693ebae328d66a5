/*
 * Holds plan metadata in a static map keyed "zero21", "adv8" and "daily5", and turns a plan key
 * plus a streak day into a PlanDay. getPlan falls back to zero21 for unknown keys. buildSchedule
 * instead sends any key other than zero21 or adv8 to the five-minute branch.
 */
package tai.mengzhu.circle.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 训练计划定义。
 *
 * <p>内置 3 套计划：零基础二十一天、进阶八周、每日五分钟。
 * 根据用户坚持天数和计划类型，返回当日的标准组数/次数/休息时间。
 */
public final class TrainingPlans {

    /** 单天训练配置 —— 组数 × 每组次数 + 组间休息秒数。 */
    public static class PlanDay {
        /** 标准组数 */
        public int sets;
        /** 每组次数（0 = 不设次数目标） */
        public int reps = 0;
        /** 组间休息秒数 */
        public int restSeconds;
        /** 单次上限秒数 */
        public int maxSeconds = 0;
        /** 是否休息日（1 = 休息日） */
        public int restDay = 0;

        /** 是否为训练日（非休息日）。
         * 
         * @return 如果是训练日返回 true
         */
        public boolean isTrainingDay() { return restDay == 0; }
    }

    /** 单个计划元信息（显示用）。 */
    public static class Plan {
        public String title;
        /** 计划总天数 */
        public int totalDays;
        /** 计划目标值 */
        public int goal;
    }

    /**
     * This map is filled once in the static block and only read after that.
     */
    private static final Map<String, Plan> PLANS = new HashMap<>();
    static {
        var p1 = new Plan(); p1.title = "零基础二十一天"; p1.totalDays = 21; p1.goal = 21;
        PLANS.put("zero21", p1);

        var p2 = new Plan(); p2.title = "进阶八周"; p2.totalDays = 56; p2.goal = 40;
        PLANS.put("adv8", p2);

        // The five-minute plan has no fixed length and no goal, so both values are zero.
        var p3 = new Plan(); p3.title = "每日五分钟"; p3.totalDays = 0; p3.goal = 0;
        PLANS.put("daily5", p3);
    }

    /**
     * 获取训练计划信息。
     *
     * @param planKey 计划标识（zero21 / adv8 / daily5）
     * @return 训练计划元信息（默认返回 zero21）
     */
    public static Plan getPlan(String planKey) {
        var p = PLANS.get(planKey);
        // A null or unknown key returns the zero21 plan.
        return p == null ? PLANS.get("zero21") : p;
    }

    /**
     * 根据坚持天数计算当日训练配置。
     *
     * @param planKey 计划标识
     * @param streakDays 坚持天数（1 开始）
     * @return 当日训练配置（组数/次数/休息）
     */
    public static PlanDay buildSchedule(String planKey, int streakDays) {
        var out = new PlanDay();
        // A streak of zero or less is treated as day 1.
        int day = Math.max(1, streakDays);
        // 零基础 21 天：第 1 周 3 组 × 5 次，第 2 周 3 组 × 8 次，之后 3 组 × 12 次
        if ("zero21".equals(planKey)) {
            out.sets = 3;
            // For example, day 10 falls in the second week and gets 3 sets of 8 reps.
            if (day <= 7) out.reps = 5;
            else if (day <= 14) out.reps = 8;
            else out.reps = 12;
            out.restSeconds = 60;
            return out;
        }
        // 进阶 8 周：按周取组数与次数；每周第 6、7 天为休息日，超过 56 天按最后一天计
        if ("adv8".equals(planKey)) {
            // For example, day 36 gives index 35, which is week 6, day 1, so 5 sets of 18 reps.
            // Day 13 gives week 2, day 6, which is a rest day. Any day past 56 is clamped to index
            // 55, which is week 8, day 7, and is always a rest day.
            int dayIndex = Math.min(day, 56) - 1;
            int week = dayIndex / 7 + 1; // 1..8
            int dayInWeek = dayIndex % 7 + 1; // 1..7
            // A rest day returns with sets, reps and restSeconds all still at 0.
            if (dayInWeek >= 6) { out.restDay = 1; return out; }
            switch (week) {
                case 1: out.sets = 4; out.reps = 10; break;
                case 2: out.sets = 4; out.reps = 12; break;
                case 3: out.sets = 5; out.reps = 12; break;
                case 4: out.sets = 3; out.reps = 10; break;
                case 5: out.sets = 5; out.reps = 15; break;
                case 6: out.sets = 5; out.reps = 18; break;
                case 7: out.sets = 6; out.reps = 18; break;
                default: out.sets = 6; out.reps = 20; break;
            }
            out.restSeconds = 90;
            return out;
        }
        // 每日五分钟：单次上限 5 分钟
        out.sets = 1;
        out.reps = 0;
        out.restSeconds = 60;
        out.maxSeconds = 300;
        return out;
    }
}
