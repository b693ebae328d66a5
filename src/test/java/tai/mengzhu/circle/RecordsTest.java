/*
 * Exercises TrainingRecords against rows saved with TrainingRecord.save(), under Robolectric. The
 * tests cover saving an ActiveSession, counting a streak of days, a 30-day totals array, trimming
 * to the newest 200 records, and milestones reported once each. AppSetting.reset() runs before
 * each test. record() inserts a row directly with only a day, a start time and a total.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tai.mengzhu.circle.entity.ActiveSession;
import tai.mengzhu.circle.entity.AppSetting;
import tai.mengzhu.circle.entity.TrainingRecord;
import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.util.TrainingRecords;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * A day is an int in yyyymmdd form, as DateUtils.addDays works on it.
     */
    private final int today = DateUtils.today();

    @Before
    public void setUp() {
        AppSetting.reset();
    }

    private static void record(int day, long startTime, int total) {
        TrainingRecord r = new TrainingRecord();
        r.setRecordDay(day);
        r.setStartTime(startTime);
        r.setTotalCount(total);
        r.save();
    }

    @Test
    public void saveSessionCountsCurrentSetAndPace() {
        // An empty session is not stored: saveSession returns null and the count stays 0.
        assertNull(TrainingRecords.saveSession(new ActiveSession()));
        assertEquals(0, TrainingRecords.getRecordCount());

        ActiveSession s = new ActiveSession();
        s.setStartTs(123_456L);
        s.setSetCounts(Arrays.asList(10, 20));
        s.setSetDurations(Arrays.asList(30L, 45L));
        // The unfinished set is added as a third set. Total is 10+20+15 = 45 over 3 sets. Duration
        // is 30+45+15 = 90 s, since 15_999 ms truncates to 15 s. Pace is 45 reps in 90 s, which is
        // 30 per minute.
        s.setCurrentCount(15);
        s.setCurrentSetElapsedMs(15_999L);
        TrainingRecords.saveSession(s);

        List<TrainingRecord> all = TrainingRecords.loadAllRecords();
        assertEquals(1, all.size());
        TrainingRecord r = all.get(0);
        // The record day is today; it is not derived from the 123_456 start time.
        assertEquals(today, r.getRecordDay());
        assertEquals(123_456L, r.getStartTime());
        assertEquals(45, r.getTotalCount());
        assertEquals(3, r.getSetCount());
        assertEquals(90, r.getDurationSec());
        assertEquals(30, r.getPace());
        assertEquals(15, r.getSets().get(2).count);
        assertEquals(15, r.getSets().get(2).durationSec);
        assertEquals(45, TrainingRecords.getTodayTotalCount());
    }

    @Test
    public void streakCountsBackFromTodayOrYesterday() {
        // With no records the streak is 0. A single record two days back also gives 0, because a
        // streak must start from today or yesterday.
        assertEquals(0, TrainingRecords.getStreakDays());
        record(DateUtils.addDays(today, -2), 1, 5);
        assertEquals(0, TrainingRecords.getStreakDays());
        record(DateUtils.addDays(today, -1), 2, 5);
        record(DateUtils.addDays(today, -4), 3, 5);
        // Yesterday and two days back count as 2. The record four days back lies past the empty
        // day at -3, so it is not counted.
        assertEquals(2, TrainingRecords.getStreakDays());
        record(today, 4, 5);
        record(today, 5, 5);
        // Two records on the same day count as one day, giving 3.
        assertEquals(3, TrainingRecords.getStreakDays());
    }

    @Test
    public void last30DayTotalsCoverThirtyDaysEndingToday() {
        record(today, 1, 5);
        record(today, 2, 3);
        record(DateUtils.addDays(today, -29), 3, 7);
        record(DateUtils.addDays(today, -30), 4, 100);
        record(DateUtils.addDays(today, 1), 5, 50);

        // Index 29 is today (5+3 = 8) and index 0 is 29 days back (7). The -30 day and tomorrow
        // fall outside the window, so the sum is 15.
        int[] totals = TrainingRecords.getLast30DayTotals();
        assertEquals(30, totals.length);
        assertEquals(8, totals[29]);
        assertEquals(7, totals[0]);
        assertEquals(15, Arrays.stream(totals).sum());
    }

    @Test
    public void keepsNewestTwoHundredByStartTime() {
        // The start-500 row is inserted first, but ordering is by start time, not insertion.
        record(today, 500, 1);
        for (int i = 1; i <= 199; i++) record(today, i, 1);
        ActiveSession s = new ActiveSession();
        s.setStartTs(1000);
        s.setCurrentCount(5);
        // 200 rows plus this save makes 201. The one with the oldest start time (1) is dropped, so
        // the list runs 1000, 500, 199 down to 2.
        TrainingRecords.saveSession(s);

        List<TrainingRecord> all = TrainingRecords.loadAllRecords();
        assertEquals(200, all.size());
        assertEquals(1000, all.get(0).getStartTime());
        assertEquals(500, all.get(1).getStartTime());
        assertEquals(2, all.get(199).getStartTime());
    }

    @Test
    public void milestonesReportedOnceEach() {
        // A 1500 total crosses 100 and 1000, which come back largest first. The next call is empty
        // because both were reported. Adding 8500 brings the total to 10000, and only 10000 is
        // new.
        assertEquals(Collections.emptyList(), TrainingRecords.getNewMilestones());
        record(today, 1, 1500);
        assertEquals(Arrays.asList(1000, 100), TrainingRecords.getNewMilestones());
        assertEquals(Collections.emptyList(), TrainingRecords.getNewMilestones());
        record(today, 2, 8500);
        assertEquals(Collections.singletonList(10_000), TrainingRecords.getNewMilestones());
    }
}
