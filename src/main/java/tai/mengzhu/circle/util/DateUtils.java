package tai.mengzhu.circle.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * 日期与时长格式化工具类。
 *
 * <p>日期统一以 yyyyMMdd 格式的整数表示。
 */
public final class DateUtils {

    /**
     * Shared by every parse and format here. Dates are eight digits with the year first, so
     * integer order matches calendar order.
     */
    public static final DateTimeFormatter compactDateFormat = DateTimeFormatter.ofPattern("yyyyMMdd");

    static {
        DateTimeFormatter.ofPattern("MM/dd");
    }

    /**
     * 人类可读的时长："23秒" / "2分10秒" / "3分"。
     *
     * @param seconds 时长（秒），负数按 0 处理
     * @return 格式化后的时长字符串
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) seconds = 0;
        // Under a minute shows seconds only. For example, 130 gives "2分10秒" and 180 gives "3分".
        if (seconds < 60) return seconds + "秒";
        long m = seconds / 60;
        long s = seconds % 60;
        return s == 0 ? (m + "分") : (m + "分" + s + "秒");
    }

    /**
     * 1:35 这样的时钟式格式。
     *
     * @param seconds 总秒数，负数按 0 处理
     * @return "mm:ss" 格式的时间串，如 "01:35"
     */
    public static String formatClock(long seconds) {
        if (seconds < 0) seconds = 0;
        long m = seconds / 60;
        long s = seconds % 60;
        // Minutes are not capped at 59, so 3725 seconds gives "62:05".
        return String.format("%02d:%02d", m, s);
    }

    /** 当天的 yyyyMMdd 整数。 */
    public static int today() {
        return toDateInt(LocalDate.now());
    }

    /**
     * 将 LocalDate 转为 yyyyMMdd 整数。
     *
     * @param d 日期
     * @return 整数格式的日期
     */
    public static int toDateInt(LocalDate d) {
        return Integer.parseInt(compactDateFormat.format(d));
    }

    /**
     * 把 yyyyMMdd 格式化成 "yyyy年MM月dd日"。
     *
     * @param dayInt yyyyMMdd 格式的日期整数
     * @return 格式化的中文日期字符串
     */
    public static String formatChineseDate(int dayInt) {
        // Throws DateTimeParseException if dayInt is not a valid yyyyMMdd value.
        LocalDate d = LocalDate.parse(String.valueOf(dayInt), compactDateFormat);
        return d.getYear() + "年" + String.format("%02d", d.getMonthValue()) + "月"
                + String.format("%02d", d.getDayOfMonth()) + "日";
    }

    /**
     * 计算加 n 天后的 yyyyMMdd。
     *
     * @param dayInt yyyyMMdd 格式的基准日期
     * @param plusN 要加的天数，可为负数
     * @return 加上 plusN 天后的日期整数
     */
    public static int addDays(int dayInt, int plusN) {
        return toDateInt(LocalDate.parse(String.valueOf(dayInt), compactDateFormat).plusDays(plusN));
    }

    /** 两个 dayInt 之间相差几天（正数 = to 在 from 之后）。
     * 
     * @param from     起始日期 (yyyyMMdd)
     * @param to       目标日期 (yyyyMMdd)
     * @return 两个日期之间的天数差，可为负数
     */
    public static int daysBetween(int from, int to) {
        LocalDate start = LocalDate.parse(String.valueOf(from), compactDateFormat);
        // Counts through epoch days, so month and year boundaries need no special handling.
        return (int) (LocalDate.parse(String.valueOf(to), compactDateFormat).toEpochDay() - start.toEpochDay());
    }

    /**
     * 下一个 {@code hour:minute} 的触发时间戳（毫秒）。
     * 如果今天这个时刻已经过了，就拿明天同一时刻。
     *
     * @param now        当前时间戳（毫秒）
     * @param hour       小时（0-23）
     * @param minute     分钟（0-59）
     * @return 下一个触发时间戳（毫秒）
     */
    public static long nextTriggerTime(long now, int hour, int minute) {
        // Seconds and nanos are zeroed so the trigger lands exactly on the minute. An out-of-range
        // hour or minute throws DateTimeException.
        var next = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), ZoneId.systemDefault()).withHour(hour).withMinute(minute).withSecond(0).withNano(0);
        var ts = next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // A time equal to now also moves to the next day, so the returned time is never now or
        // earlier.
        if (ts <= now) {
            next = next.plusDays(1);
        }
        return next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
