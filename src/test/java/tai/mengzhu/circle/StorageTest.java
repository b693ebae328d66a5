/*
 * Checks the row rules that callers of the stored entities depend on, reading back through LitePal
 * to see what reached the database. Settings are committed and reset in place on one row. The
 * unfinished-session row is replaced by each save and can be cleared. Plan progress holds one plan
 * at a time and records each checked day once.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import tai.mengzhu.circle.entity.ActiveSession;
import tai.mengzhu.circle.entity.AppSetting;
import tai.mengzhu.circle.entity.PlanProgress;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Before
    public void setUp() {
        // Puts settings back to defaults before each test, so every test starts from the same
        // values.
        AppSetting.reset();
    }

    @Test
    public void appSettingCommitSurvivesRereadAndResetRestoresDefaults() {
        AppSetting s = AppSetting.get();
        s.setCountMode(AppSetting.MODE_MANUAL);
        s.setVoiceOn(false);
        s.setVibrateOn(false);
        s.setRestSec(90);
        s.setDailyRemindOn(true);
        s.setRemindHour(7);
        s.setRemindMin(45);
        AppSetting.commit();

        // Reading the row straight from LitePal, not through get(), shows that commit wrote the
        // values to the database rather than only changing the object that get() returned.
        AppSetting stored = LitePal.findFirst(AppSetting.class);
        assertEquals(1, LitePal.count(AppSetting.class));
        assertEquals(AppSetting.MODE_MANUAL, stored.getCountMode());
        assertFalse(stored.isVoiceOn());
        assertFalse(stored.isVibrateOn());
        assertEquals(90, stored.getRestSec());
        assertTrue(stored.isDailyRemindOn());
        assertEquals(7, stored.getRemindHour());
        assertEquals(45, stored.getRemindMin());

        AppSetting.reset();
        // Both the object from get() and the stored row must carry the defaults: sensor mode,
        // voice and vibration on, a 60 s rest, and the reminder off at 19:00. The count of one
        // that follows shows reset rewrote the existing row instead of adding a second.
        for (AppSetting d : new AppSetting[]{AppSetting.get(), LitePal.findFirst(AppSetting.class)}) {
            assertEquals(AppSetting.MODE_SENSOR, d.getCountMode());
            assertTrue(d.isVoiceOn());
            assertTrue(d.isVibrateOn());
            assertEquals(60, d.getRestSec());
            assertFalse(d.isDailyRemindOn());
            assertEquals(19, d.getRemindHour());
            assertEquals(0, d.getRemindMin());
        }
        assertEquals(1, LitePal.count(AppSetting.class));
    }

    @Test
    public void activeSessionKeepsSingleRowAndClears() {
        ActiveSession first = new ActiveSession();
        first.setSetCounts(Arrays.asList(1, 2));
        first.persist();
        ActiveSession second = new ActiveSession();
        second.setPlanId("adv8");
        second.setCurrentCount(4);
        second.setSetCounts(Arrays.asList(10, 12));
        second.setSetDurations(Arrays.asList(30L, 41L));
        second.persist();

        // The second persist leaves one row that holds only its own values, so a save replaces the
        // earlier session rather than adding to it.
        assertEquals(1, LitePal.count(ActiveSession.class));
        ActiveSession loaded = ActiveSession.load();
        assertEquals("adv8", loaded.getPlanId());
        assertEquals(4, loaded.getCurrentCount());
        assertEquals(Arrays.asList(10, 12), loaded.getSetCounts());
        assertEquals(Arrays.asList(30L, 41L), loaded.getSetDurations());
        assertTrue(ActiveSession.hasActive());

        ActiveSession.clear();
        assertNull(ActiveSession.load());
        assertFalse(ActiveSession.hasActive());
    }

    @Test
    public void planProgressChecksDaysOnceAndAddsPushups() {
        // Starting adv8 after zero21 leaves a single row, so a new start replaces the old plan.
        // Day 1 is checked twice: the day list keeps it once, yet the pushups from every call
        // still add up, 40 + 12 + 48 = 100.
        PlanProgress.start("zero21", 20240101).checkToday(1, 5, 1);
        PlanProgress p = PlanProgress.start("adv8", 20240301);
        p.checkToday(1, 40, 4);
        p.checkToday(1, 12, 1);
        p.checkToday(2, 48, 4);

        PlanProgress read = PlanProgress.current();
        assertEquals(1, LitePal.count(PlanProgress.class));
        assertEquals("adv8", read.getPlanId());
        assertEquals(20240301, read.getStartDay());
        assertEquals(Arrays.asList(1, 2), read.getCheckedDays());
        assertEquals(100, read.getTotalPushups());
        assertFalse(read.isCompleted());

        // Completion is stored with its day and leaves the pushup total unchanged.
        read.markCompleted(20240426);
        PlanProgress done = PlanProgress.current();
        assertTrue(done.isCompleted());
        assertEquals(20240426, done.getCompletedDay());
        assertEquals(100, done.getTotalPushups());
    }
}
