/*
 * Robolectric UI tests that open screens through ActivityController, click views, drain the main
 * looper and read texts, visibility, backgrounds and dialogs. They cover the three tabs of
 * MainActivity, and picking and switching training plans. They also cover a full plan-day training
 * run that checks the day in and can earn the badge. The rest cover the stats tab with its history
 * list and delete dialog, and the knowledge list's expand toggle. AppSetting.reset() runs before
 * each test, and every controller opened is destroyed after it.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.push.hudon.haisdyyts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import tai.mengzhu.circle.activty.KnowledgeActivity;
import tai.mengzhu.circle.activty.MainActivity;
import tai.mengzhu.circle.activty.TrainActivity;
import tai.mengzhu.circle.entity.ActiveSession;
import tai.mengzhu.circle.entity.AppSetting;
import tai.mengzhu.circle.entity.KnowledgeCard;
import tai.mengzhu.circle.entity.PlanProgress;
import tai.mengzhu.circle.entity.TrainingRecord;
import tai.mengzhu.circle.fragment.PlanFragment;
import tai.mengzhu.circle.fragment.StatsFragment;
import tai.mengzhu.circle.fragment.TrainFragment;
import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.util.TrainingRecords;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Kept so tearDown can destroy each activity, which runs onDestroy and its EventBus
     * unregister.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        AppSetting.reset();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) controller.destroy();
    }

    @Test
    public void mainShowsTrainTabFirstThenPlanAndStatsTabsAndOpensKnowledge() {
        // A null intent opens the screen as if launched with no extras.
        MainActivity m = open(MainActivity.class, null).get();
        FragmentManager fm = m.getSupportFragmentManager();
        assertTrue(fm.findFragmentById(R.id.flContainer) instanceof TrainFragment);
        assertEquals("3 组", text(m, R.id.tvSets));
        assertTrue(shown(m, R.id.btnStart));

        click(m.findViewById(R.id.tabPlan));
        assertTrue(fm.findFragmentById(R.id.flContainer) instanceof PlanFragment);
        // Once PlanFragment has replaced the train tab, btnStart is no longer in the view tree, so
        // the lookup returns null.
        assertNull(m.findViewById(R.id.btnStart));
        assertTrue(shown(m, R.id.tvPlanEmpty));

        click(m.findViewById(R.id.tabStats));
        assertTrue(fm.findFragmentById(R.id.flContainer) instanceof StatsFragment);
        assertEquals("0", text(m, R.id.tvTodayCount));
        assertTrue(shown(m, R.id.tvHistoryEmpty));

        click(m.findViewById(R.id.btnKnowledge));
        assertEquals(KnowledgeActivity.class.getName(),
                shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void planCardStartsAtOnceOtherPlanAsksFirstRunningPlanOnlyTips() {
        MainActivity m = planTab().get();
        // With no plan running, a card starts its plan at once, with no dialog. Day 1 of zero21 is
        // 3 sets of 5 with 60 s rest.
        click(m.findViewById(R.id.cardPlanZero21));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shown(m, R.id.chipPlanZero21));
        assertFalse(shown(m, R.id.tvPlanEmpty));
        assertEquals("零基础二十一天 · 第 1 天", text(m, R.id.tvPlanDayTitle));
        assertEquals("今日 3 组 × 每组 5 个 · 组间休息 60 秒", text(m, R.id.tvPlanTask));

        // Clicking the card of the plan already running only shows a toast.
        click(m.findViewById(R.id.cardPlanZero21));
        assertEquals("该计划进行中", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Another plan's card asks first. The "再想想" button leaves zero21 running, and "确定换"
        // switches to daily5.
        click(m.findViewById(R.id.cardPlanDaily5));
        press("再想想");
        assertEquals("zero21", PlanProgress.current().getPlanId());
        assertTrue(shown(m, R.id.chipPlanZero21));
        assertFalse(shown(m, R.id.chipPlanDaily5));

        click(m.findViewById(R.id.cardPlanDaily5));
        press("确定换");
        assertEquals("daily5", PlanProgress.current().getPlanId());
        assertTrue(shown(m, R.id.chipPlanDaily5));
        assertFalse(shown(m, R.id.chipPlanZero21));
        // The 300-second timer shows as 05:00 in clock form.
        assertEquals("今日 1 组 × 不限个数 · 定时 05:00", text(m, R.id.tvPlanTask));
        assertEquals("已坚持 0 天", text(m, R.id.tvProgressText));

        click(m.findViewById(R.id.btnPlanStart));
        Intent intent = shadowOf(m).getNextStartedActivity();
        assertEquals(TrainActivity.class.getName(), intent.getComponent().getClassName());
        // target 0 marks no rep goal, and duration carries the 300-second timer.
        assertEquals(1, intent.getIntExtra("sets", -1));
        assertEquals(0, intent.getIntExtra("target", -1));
        assertEquals(300, intent.getIntExtra("duration", -1));
        assertEquals(1, intent.getIntExtra("planDay", -1));
        assertEquals("daily5", intent.getStringExtra("planId"));
    }

    @Test
    public void planStartOpensTrainingWithTodaysNumbersAndFinishingChecksTheDayIn() {
        ActivityController<MainActivity> mc = planTab();
        MainActivity m = mc.get();
        click(m.findViewById(R.id.cardPlanZero21));
        LinearLayout dots = m.findViewById(R.id.llDots);
        // The test expects eight dots: index 6 orange before the check-in and green after it.
        assertEquals(8, dots.getChildCount());
        assertEquals(R.drawable.bg_oval_gray, drawableOf(dots.getChildAt(5)));
        assertEquals(R.drawable.bg_oval_orange, drawableOf(dots.getChildAt(6)));

        // The intent carries the planned numbers of day 1, not the five reps actually done.
        Intent intent = trainPlanDay(mc, 5);
        assertEquals(3, intent.getIntExtra("sets", -1));
        assertEquals(5, intent.getIntExtra("target", -1));
        assertEquals(60, intent.getIntExtra("rest", -1));
        assertEquals(0, intent.getIntExtra("duration", -1));
        assertEquals(1, intent.getIntExtra("planDay", -1));
        assertEquals("zero21", intent.getStringExtra("planId"));

        // Finishing the run checks day 1 in and clears the stored active session.
        assertTrue(PlanProgress.current().getCheckedDays().contains(1));
        assertNull(ActiveSession.load());
        assertTrue(shown(m, R.id.tvPlanChecked));
        assertFalse(shown(m, R.id.btnPlanStart));
        assertEquals("已完成 1 / 21 天", text(m, R.id.tvProgressText));
        dots = m.findViewById(R.id.llDots);
        assertEquals(8, dots.getChildCount());
        assertEquals(R.drawable.bg_oval_green, drawableOf(dots.getChildAt(6)));
        assertFalse(shown(m, R.id.cardBadge));
    }

    @Test
    public void planBadgeShowsOnceCheckInsReachTheGoal() {
        ActivityController<MainActivity> mc = planTab();
        MainActivity m = mc.get();
        click(m.findViewById(R.id.cardPlanZero21));
        PlanProgress progress = PlanProgress.current();
        // Days 2 to 21 are checked in directly, leaving day 1 open. The tab is clicked again
        // because that rebuilds PlanFragment, which reloads the progress.
        for (int day = 2; day <= 21; day++) progress.checkToday(day, 0, 0);
        click(m.findViewById(R.id.tabPlan));
        assertEquals("已完成 20 / 21 天", text(m, R.id.tvProgressText));
        assertFalse(shown(m, R.id.cardBadge));

        // Training day 1 with 3 reps completes all 21 days. The earlier check-ins passed zeros, so
        // the badge reports a plan total of 3.
        trainPlanDay(mc, 3);
        assertTrue(PlanProgress.current().isCompleted());
        assertTrue(shown(m, R.id.cardBadge));
        assertEquals("完成于 " + DateUtils.formatChineseDate(DateUtils.today()) + " · 该计划累计 3 个",
                text(m, R.id.tvBadgeInfo));
        assertEquals("已完成 21 / 21 天", text(m, R.id.tvProgressText));
        assertEquals(21, ((ProgressBar) m.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void statsShowTodayStreakTotalsHistoryAndHundredBadge() {
        long now = System.currentTimeMillis();
        // Today holds 40+35 = 75 reps in 2 sets, and yesterday holds 24, so the total is 99 over 2
        // records and the streak is 2 days. Durations add up to 30+30+30 = 90 s, shown as 1分30秒.
        // Today's row alone is 60 s, shown as 01:00.
        saveSession(now - 1000, 40, 35);
        TrainingRecord earlier = new TrainingRecord();
        int yesterday = DateUtils.addDays(DateUtils.today(), -1);
        earlier.setRecordDay(yesterday);
        earlier.setStartTime(now - 86_400_000L);
        earlier.setTotalCount(24);
        earlier.setSetCount(1);
        earlier.setDurationSec(30);
        earlier.save();

        MainActivity m = open(MainActivity.class, null).get();
        click(m.findViewById(R.id.tabStats));
        assertEquals("75", text(m, R.id.tvTodayCount));
        assertEquals("已练 2 组", text(m, R.id.tvTodaySets));
        assertEquals("连续 2 天", text(m, R.id.tvStreakDays));
        assertEquals("99", text(m, R.id.tvTotalCount));
        assertEquals("共 2 次", text(m, R.id.tvTotalTimes));
        assertEquals("总时长 1分30秒", text(m, R.id.tvTotalDuration));
        assertFalse(shown(m, R.id.tvHistoryEmpty));
        RecyclerView rv = m.findViewById(R.id.rvHistory);
        assertTrue(text(row(rv, 0), R.id.tvDate).startsWith("今天 · "));
        assertEquals("75 个 · 2 组 · 用时 01:00", text(row(rv, 0), R.id.tvRecordInfo));
        // The month is yyyymmdd / 100 % 100 and the day is yyyymmdd % 100, padded to two digits.
        assertEquals(String.format(Locale.CHINA, "%d月%02d日", yesterday / 100 % 100, yesterday % 100),
                text(row(rv, 1), R.id.tvDate));
        // At 99 the hundred badge is off. One more rep reaches 100, and reopening the tab rebuilds
        // the fragment so the badge turns green.
        assertFalse(badgeOn(m, R.id.badgeHundred));

        saveSession(now, 1);
        click(m.findViewById(R.id.tabStats));
        assertEquals("100", text(m, R.id.tvTotalCount));
        assertTrue(badgeOn(m, R.id.badgeHundred));
        assertFalse(badgeOn(m, R.id.badgeThousand));
    }

    @Test
    public void statsDeleteAsksFirstAndKeepsReachedMilestone() {
        long now = System.currentTimeMillis();
        // getNewMilestones() marks 100 as reached. Deleting the 100-rep record later drops the
        // total to 7, yet the hundred badge stays on.
        saveSession(now - 2000, 100);
        TrainingRecords.getNewMilestones();
        saveSession(now - 1000, 7);

        MainActivity m = open(MainActivity.class, null).get();
        click(m.findViewById(R.id.tabStats));
        RecyclerView rv = m.findViewById(R.id.rvHistory);
        // History is newest first, so row 1 is the older 100-rep record. The count stays at 2
        // until the delete button of the dialog is pressed.
        click(row(rv, 1).findViewById(R.id.btnDel));
        assertEquals(2, TrainingRecords.getRecordCount());
        press("取消");
        assertEquals(2, TrainingRecords.getRecordCount());
        assertEquals("共 2 次", text(m, R.id.tvTotalTimes));

        click(row(rv, 1).findViewById(R.id.btnDel));
        press("删除");
        List<TrainingRecord> left = TrainingRecords.loadAllRecords();
        assertEquals(1, left.size());
        assertEquals(7, left.get(0).getTotalCount());
        assertEquals("7", text(m, R.id.tvTotalCount));
        assertEquals("7 个 · 1 组 · 用时 00:30", text(row(rv, 0), R.id.tvRecordInfo));
        assertTrue(badgeOn(m, R.id.badgeHundred));

        click(row(rv, 0).findViewById(R.id.btnDel));
        press("删除");
        assertTrue(shown(m, R.id.tvHistoryEmpty));
        // With no records left, the empty text shows and the list is hidden.
        assertFalse(shown(m, R.id.rvHistory));
    }

    @Test
    public void knowledgeShowsSixCardsAndTapTogglesOnlyThatCard() {
        KnowledgeActivity k = open(KnowledgeActivity.class, null).get();
        RecyclerView rv = k.findViewById(R.id.rvKnowledge);
        List<KnowledgeCard> cards = KnowledgeCard.all();
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals(cards.get(0).title, text(row(rv, 0), R.id.tvTitle));
        // -1 means no card is expanded. Opening one card closes the one open before, so at most
        // one is expanded.
        assertExpanded(rv, -1);

        click(row(rv, 2));
        assertExpanded(rv, 2);
        assertEquals(cards.get(2).content, text(row(rv, 2), R.id.tvContent));
        click(row(rv, 2));
        assertExpanded(rv, -1);

        click(row(rv, 0));
        assertExpanded(rv, 0);
        click(row(rv, 3));
        assertExpanded(rv, 3);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start and resume. idle() then runs posted
        // work such as fragment commits.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller;
    }

    private ActivityController<MainActivity> planTab() {
        ActivityController<MainActivity> mc = open(MainActivity.class, null);
        click(mc.get().findViewById(R.id.tabPlan));
        return mc;
    }

    /** Taps 一键开始, counts reps by hand in the started TrainActivity, ends it and returns to the plan tab. */
    private Intent trainPlanDay(ActivityController<MainActivity> mc, int reps) {
        click(mc.get().findViewById(R.id.btnPlanStart));
        Intent intent = shadowOf(mc.get()).getNextStartedActivity();
        // Main is paused and stopped as when another screen covers it. It is restarted and resumed
        // after the run so the plan tab shows the check-in.
        mc.pause().stop();
        TrainActivity t = open(TrainActivity.class, intent).get();
        for (int i = 0; i < reps; i++) click(t.findViewById(R.id.btnManual));
        click(t.findViewById(R.id.btnEnd));
        assertTrue(shown(t, R.id.layerSummary));
        assertEquals(String.valueOf(reps), text(t, R.id.tvSumCount));
        mc.restart().resume();
        idle();
        return intent;
    }

    /**
     * Each set gets a 30-second duration; no current-set fields are filled.
     */
    private static void saveSession(long startTs, Integer... counts) {
        ActiveSession session = new ActiveSession();
        session.setStartTs(startTs);
        session.setSetCounts(Arrays.asList(counts));
        List<Long> durations = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) durations.add(30L);
        session.setSetDurations(durations);
        TrainingRecords.saveSession(session);
    }

    private static void press(String label) {
        // Looks only at the most recent dialog, which must be showing. It clicks the button with
        // the given label and expects the dialog to be dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        click(button);
        assertFalse(dialog.isShowing());
    }

    private static View find(View view, String label) {
        // A depth-first search; contentEquals compares the label against the button's CharSequence
        // text.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View row(RecyclerView rv, int position) {
        // Measuring and laying out at a fixed 1080x1920 forces the RecyclerView to bind rows.
        // Without it, findViewHolderForAdapterPosition could return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertExpanded(RecyclerView rv, int expanded) {
        for (int i = 0; i < 4; i++) {
            // Only the first four of the six cards are checked.
            assertEquals("card " + i, i == expanded, row(rv, i).findViewById(R.id.llExpand).getVisibility() == View.VISIBLE);
        }
    }

    private static boolean badgeOn(Activity a, int id) {
        // A badge counts as on when its text color is push_green.
        return ((TextView) a.findViewById(id)).getCurrentTextColor() == a.getColor(R.color.push_green);
    }

    private static int drawableOf(View view) {
        // getCreatedFromResId returns the resource id the background drawable was loaded from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void click(View view) {
        // performClick runs the listener at once, and idle() then runs what it posted, such as
        // fragment transactions and dialog changes.
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
