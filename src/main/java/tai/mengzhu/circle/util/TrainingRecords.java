/*
 * Turns an ActiveSession into a TrainingRecord saved through LitePal and then trims the table to
 * its newest 200 rows. Each record is stamped with a yyyyMMdd day from DateUtils. The read methods
 * query that table by recordDay or across all rows to build daily totals, streaks, today's counts
 * and all-time sums. Because of the trimming, the all-time sums and milestones cover only the
 * records that are still stored.
 */
package tai.mengzhu.circle.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.litepal.LitePal;

import tai.mengzhu.circle.entity.ActiveSession;
import tai.mengzhu.circle.entity.MilestoneFlag;
import tai.mengzhu.circle.entity.SetItem;
import tai.mengzhu.circle.entity.TrainingRecord;

/**
 * 训练会话持久化服务。
 *
 * <p>负责把一次 ActiveSession 转化为一条 TrainingRecord 入库；保留最近 200 条记录；
 * 并基于持久化结果提供各类衍生数据（最近 30 天 / 连续天数 / 今日统计 / 里程碑等）的聚合查询。
 */
public final class TrainingRecords {

    /** 把一次 {@link ActiveSession} 持久化成一条训练记录，并返回该条记录。
     *
     * @param session 一次活跃的训练 session
     * @return 一条训练记录；总次数为 0 时返回 null
     */
    public static TrainingRecord saveSession(ActiveSession session) {
        var setCounts = session.getSetCounts();
        var setDurs = session.getSetDurations();

        // 最后一组未记录时，补算
        if (session.getCurrentCount() > 0) {
            // A set still in progress is counted too. Its elapsed milliseconds are divided as
            // integers, so 2500 ms becomes 2 s.
            setCounts.add(session.getCurrentCount());
            setDurs.add(session.getCurrentSetElapsedMs() / 1000L);
        }

        List<SetItem> setDetails = new ArrayList<>();
        int total = 0, pace = 0;
        long totalDur = 0;
        for (int i = 0; i < setCounts.size(); i++) {
            int c = setCounts.get(i);
            // A set without a matching duration counts as 0 seconds.
            long d = i < setDurs.size() ? setDurs.get(i) : 0;
            total += c;
            totalDur += d;
            setDetails.add(new SetItem(c, d));
        }
        if (total <= 0) {
            // An empty session is neither saved nor followed by a trim.
            return null; // 空 session，不入库
        }
        // Pace is reps per minute, rounded. For example, 30 reps in 90 s gives 20, and a total
        // duration of 0 gives 0.
        pace = totalDur > 0 ? (int) Math.round(total * 60.0 / totalDur) : 0;

        var rec = new TrainingRecord();
        // The day comes from the time of saving, not from startTs, so a session that crosses
        // midnight is filed under the later day.
        rec.setRecordDay(DateUtils.today());
        rec.setStartTime(session.getStartTs());
        rec.setTotalCount(total);
        rec.setSetCount(setDetails.size());
        rec.setDurationSec(totalDur);
        rec.setPace(pace);
        rec.setSets(setDetails);
        rec.save();

        trimOldRecords();
        return rec;
    }

    /**
     * 检查并返回新达成的里程碑。
     *
     * @return 新达成的里程碑整数列表（可能为空）
     */
    public static List<Integer> getNewMilestones() {
        List<Integer> hit = new ArrayList<>();
        int total = getAllTimeTotal();
        int today = DateUtils.today();
        // Thresholds are checked from largest to smallest. A threshold is reported only when
        // MilestoneFlag.mark returns true for it.
        if (total >= 10_000 && MilestoneFlag.mark(10_000, today)) hit.add(10_000);
        if (total >= 1_000 && MilestoneFlag.mark(1_000, today)) hit.add(1_000);
        if (total >= 100 && MilestoneFlag.mark(100, today)) hit.add(100);
        return hit;
    }

    /** 按 startTime 删除一条记录。
     *
     * @param startTime 训练开始时间
     */
    public static void deleteRecord(long startTime) {
        // Every row with this startTime is deleted, so duplicates go together.
        LitePal.deleteAll(TrainingRecord.class, "startTime = ?", String.valueOf(startTime));
    }

    /** 按开始时间倒序返回全部历史记录。
     *
     * @return 全部历史训练记录列表
     */
    public static List<TrainingRecord> loadAllRecords() {
        return LitePal.order("startTime desc").find(TrainingRecord.class);
    }

    /** 最近 30 天每天的总次数。
     *
     * @return 一个长度为 30 的数组，第 0 项为 29 天前，第 29 项为今天
     */
    public static int[] getLast30DayTotals() {
        int[] result = new int[30];
        int today = DateUtils.today();
        // The window starts 29 days before today, so with today it covers 30 days. yyyyMMdd
        // integers sort in calendar order, which lets >= select the window.
        int start = DateUtils.addDays(today, -29);
        var records = LitePal.select("recordday", "totalCount")
                .where("recordday >= ?", String.valueOf(start))
                .find(TrainingRecord.class);
        for (var r : records) {
            int diff = DateUtils.daysBetween(start, r.getRecordDay());
            // Records dated after today give a difference of 30 or more and are skipped.
            if (diff >= 0 && diff < 30) result[diff] += r.getTotalCount();
        }
        return result;
    }

    /** 计算连续训练天数（今天没有记录时从昨天起算）。
     *
     * @return 连续训练天数
     */
    public static int getStreakDays() {
        var all = LitePal.select("recordday").find(TrainingRecord.class);
        if (all.isEmpty()) return 0;
        Set<Integer> days = new TreeSet<>();
        for (var r : all) days.add(r.getRecordDay());
        int today = DateUtils.today();
        // Without a record today, counting starts from yesterday, so the streak stays unbroken
        // until today ends. For example, records on the two previous days but none today give 2.
        if (!days.contains(today)) today = DateUtils.addDays(today, -1);
        if (!days.contains(today)) return 0;
        var backward = today;
        int countDays = 0;
        while (days.contains(backward)) {
            countDays++;
            backward = DateUtils.addDays(backward, -1);
        }
        return countDays;
    }

    /** 今日累计组数。
     *
     * @return 今日完成组数
     */
    public static int getTodaySetCount() {
        var list = LitePal.where("recordday = ?", String.valueOf(DateUtils.today()))
                .select("setcount")
                .find(TrainingRecord.class);
        return list.stream().mapToInt(TrainingRecord::getSetCount).sum();
    }

    /** 今日累计次数。
     *
     * @return 今日完成次数总和
     */
    public static int getTodayTotalCount() {
        var list = LitePal.where("recordday = ?", String.valueOf(DateUtils.today()))
                .select("totalcount")
                .find(TrainingRecord.class);
        return list.stream().mapToInt(TrainingRecord::getTotalCount).sum();
    }

    /** 累计所有历史记录的 totalCount 和（里程碑判断用）。
     *
     * @return 所有历史累计次数
     */
    public static int getAllTimeTotal() {
        var list = LitePal.select("totalcount").find(TrainingRecord.class);
        return list.stream().mapToInt(TrainingRecord::getTotalCount).sum();
    }


    /** 累计所有历史记录的 durationSec 总和。
     * 
     * @return 所有历史累计训练时长（秒）
     */
    public static long getTotalDurationSec() {
        var list = LitePal.select("durationsec").find(TrainingRecord.class);
        long total = 0;
        for (var r : list) total += r.getDurationSec();
        return total;
    }

    /** 当前记录数。
     *
     * @return 历史训练记录总数
     */
    public static int getRecordCount() {
        return LitePal.count(TrainingRecord.class);
    }

    /** 只保留最新 200 条。 */
    private static void trimOldRecords() {
        int max = 200;
        int count = LitePal.count(TrainingRecord.class);
        if (count <= max) return;
        // 按开始时间升序取出超出的最旧记录并逐条删除
        var oldest = LitePal.order("startTime asc")
                .limit(count - max)
                .find(TrainingRecord.class);
        for (var r : oldest) {
            r.delete();
        }
    }
}
