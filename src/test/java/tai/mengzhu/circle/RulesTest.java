/*
 * Plain JUnit tests, with no Android runtime, for pure helpers. They cover TrainingPlans schedules
 * by plan id and day, DateUtils formatting of durations, clocks and Chinese dates, and day
 * arithmetic on yyyymmdd ints. They also cover nextTriggerTime against a given now in the system
 * time zone.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.ZoneId;

import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.util.TrainingPlans;
import tai.mengzhu.circle.util.TrainingPlans.PlanDay;

public class RulesTest {

    /**
     * Flattens a PlanDay to "sets x reps / rest s / maxSeconds", adding " rest" on non-training
     * days, so each case is a single string compare.
     */
    private static String plan(String id, int day) {
        PlanDay d = TrainingPlans.buildSchedule(id, day);
        return d.sets + "x" + d.reps + "/" + d.restSeconds + "s/" + d.maxSeconds + (d.isTrainingDay() ? "" : " rest");
    }

    @Test
    public void planSchedulesByDay() {
        // zero21 steps up by day: 3x5 on day 7, 3x8 on days 8 to 14, and 3x12 from day 15.
        assertEquals("3x5/60s/0", plan("zero21", 7));
        assertEquals("3x8/60s/0", plan("zero21", 8));
        assertEquals("3x8/60s/0", plan("zero21", 14));
        assertEquals("3x12/60s/0", plan("zero21", 15));

        assertEquals("4x10/90s/0", plan("adv8", 1));
        // adv8 days 6 and 7 are rest days with every number zero. Days 57 and 100, past its 56
        // days, are rest days too.
        assertEquals("0x0/0s/0 rest", plan("adv8", 6));
        assertEquals("0x0/0s/0 rest", plan("adv8", 7));
        assertEquals("4x12/90s/0", plan("adv8", 8));
        assertEquals("3x10/90s/0", plan("adv8", 22));
        assertEquals("6x20/90s/0", plan("adv8", 54));
        assertEquals("0x0/0s/0 rest", plan("adv8", 57));
        assertEquals("0x0/0s/0 rest", plan("adv8", 100));
        // Day 0 and negative days get day 1's schedule.
        assertEquals("4x10/90s/0", plan("adv8", 0));
        assertEquals("4x10/90s/0", plan("adv8", -10));

        // daily5 is one set with no rep target and a 300-second timer.
        assertEquals("1x0/60s/300", plan("daily5", 3));

        assertEquals(56, TrainingPlans.getPlan("adv8").totalDays);
        assertEquals(0, TrainingPlans.getPlan("daily5").totalDays);
        // A null or unknown id falls back to the 21-day plan.
        for (String id : new String[]{null, "nope"}) {
            assertEquals("零基础二十一天", TrainingPlans.getPlan(id).title);
            assertEquals(21, TrainingPlans.getPlan(id).totalDays);
        }
    }

    @Test
    public void formatsDurationsAndDates() {
        // Negative seconds clamp to 0, and whole minutes drop the seconds part.
        assertEquals("0秒", DateUtils.formatDuration(-5));
        assertEquals("59秒", DateUtils.formatDuration(59));
        assertEquals("1分", DateUtils.formatDuration(60));
        assertEquals("2分10秒", DateUtils.formatDuration(130));
        assertEquals("00:00", DateUtils.formatClock(-1));
        assertEquals("01:35", DateUtils.formatClock(95));
        // Minutes do not roll into hours: 3725 s is 62 min 5 s.
        assertEquals("62:05", DateUtils.formatClock(3725));
        assertEquals("2024年03月05日", DateUtils.formatChineseDate(20240305));
    }

    @Test
    public void dayArithmeticCrossesMonthAndYearEnds() {
        assertEquals(20240101, DateUtils.addDays(20231231, 1));
        // 2024 is a leap year, so the day before March 1 is Feb 29. In 2023, Feb 28 plus one day
        // is Mar 1.
        assertEquals(20240229, DateUtils.addDays(20240301, -1));
        assertEquals(20230301, DateUtils.addDays(20230228, 1));
        assertEquals(1, DateUtils.daysBetween(20231231, 20240101));
        assertEquals(-1, DateUtils.daysBetween(20240101, 20231231));
        // February 2024 has 29 days, and the year 2024 has 366.
        assertEquals(29, DateUtils.daysBetween(20240201, 20240301));
        assertEquals(366, DateUtils.daysBetween(20240101, 20250101));
    }

    @Test
    public void nextTriggerTimeFollowsGivenNow() {
        ZoneId zone = ZoneId.systemDefault();
        // now carries 45 seconds, while exact sits on the minute.
        long now = LocalDateTime.of(2020, 6, 15, 10, 30, 45).atZone(zone).toInstant().toEpochMilli();
        long exact = LocalDateTime.of(2020, 6, 15, 10, 30).atZone(zone).toInstant().toEpochMilli();

        // 10:31 is still ahead of 10:30:45, so the result is the same day.
        assertEquals(LocalDateTime.of(2020, 6, 15, 10, 31).atZone(zone).toInstant().toEpochMilli(),
                DateUtils.nextTriggerTime(now, 10, 31));
        // 9:00 has passed, so the result moves to the next day.
        assertEquals(LocalDateTime.of(2020, 6, 16, 9, 0).atZone(zone).toInstant().toEpochMilli(),
                DateUtils.nextTriggerTime(now, 9, 0));
        // A time equal to now counts as passed, which keeps the result strictly after now.
        assertEquals(LocalDateTime.of(2020, 6, 16, 10, 30).atZone(zone).toInstant().toEpochMilli(),
                DateUtils.nextTriggerTime(exact, 10, 30));
        // The roll to the next day crosses the year end.
        assertEquals(LocalDateTime.of(2021, 1, 1, 7, 0).atZone(zone).toInstant().toEpochMilli(),
                DateUtils.nextTriggerTime(LocalDateTime.of(2020, 12, 31, 8, 0).atZone(zone).toInstant().toEpochMilli(), 7, 0));
        assertTrue(DateUtils.nextTriggerTime(now, 10, 31) > now);
        // However late the chosen time, the result is never more than 24 hours ahead.
        assertFalse(DateUtils.nextTriggerTime(now, 23, 59) > now + 24 * 3600_000L);
    }
}
