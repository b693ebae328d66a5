/*
 * Drives the training flow under Robolectric: the train tab's pickers and start button, the resume
 * card for an unfinished session, and the counting screen's count, rest, pause, skip, end and
 * leave paths. It also covers the rest alarm receiver and proximity-sensor counting. Training
 * screens are started from the intent that TrainActivity's own start methods build, and each
 * started controller is kept so tearDown can destroy it. Time passes only through idleFor on the
 * main looper, which advances the clock the activities and the alarm shadow read, so elapsed times
 * in the assertions follow from the sleeps.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.push.hudon.haisdyyts.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import tai.mengzhu.circle.activty.MainActivity;
import tai.mengzhu.circle.activty.TrainActivity;
import tai.mengzhu.circle.entity.ActiveSession;
import tai.mengzhu.circle.entity.AppSetting;
import tai.mengzhu.circle.entity.TrainingRecord;
import tai.mengzhu.circle.receiver.RestAlarmReceiver;
import tai.mengzhu.circle.util.TrainingRecords;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "tai.mengzhu.circle.activty")
public class TrainingTest {

    /**
     * System services are fetched from this application to inspect the alarms, notifications and
     * sensors the activities used.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller that start() created, in start order. A test that destroys one itself
     * removes it first, so tearDown never destroys it twice.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // Default settings give the 60 s rest that the train tab shows before any pick.
        AppSetting.reset();
    }

    @After
    public void tearDown() {
        // Runs each activity still listed through the rest of its lifecycle before the next test.
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
    }

    // ---- Job 2: train tab ----

    @Test
    public void trainTabStartsTrainingWithPickedSetsTargetAndRest() {
        // The set and target rows open a number-picker dialog that pick fills in and confirms. The
        // rest row instead lists choices and closes on a tap.
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.rowSets);
        pick(5);
        click(main, R.id.rowTarget);
        pick(20);
        click(main, R.id.rowRest);
        Dialog restDialog = ShadowDialog.getLatestDialog();
        clickText(restDialog, "90 秒");
        assertFalse(restDialog.isShowing());
        assertEquals("5 组", text(main, R.id.tvSets));
        assertEquals("20 个", text(main, R.id.tvTargetCfg));
        assertEquals("90 秒", text(main, R.id.tvRestCfg));

        // The start intent carries the picked values as extras, with duration 0 and resume false
        // for a session started from the tab.
        click(main, R.id.btnStart);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("sets", 0));
        assertEquals(20, intent.getIntExtra("target", 0));
        assertEquals(90, intent.getIntExtra("rest", 0));
        assertEquals(0, intent.getIntExtra("duration", -1));
        assertFalse(intent.getBooleanExtra("resume", false));
    }

    @Test
    public void customRestAcceptsOnly30To300Seconds() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.rowRest);
        // Choosing the custom entry opens a second dialog with a text field, which becomes the
        // latest dialog.
        clickText(ShadowDialog.getLatestDialog(), "自定义");
        Dialog input = ShadowDialog.getLatestDialog();
        EditText field = find(input.getWindow().getDecorView(), EditText.class);

        // 29 is one below the range, so the dialog stays open and a toast explains. Non-numeric
        // text is also refused with a second toast, and the label keeps the 60 s default.
        field.setText("29");
        clickText(input, "确定");
        assertTrue(input.isShowing());
        assertEquals("请输入 30-300 之间的秒数", ShadowToast.getTextOfLatestToast());
        field.setText("abc");
        clickText(input, "确定");
        assertTrue(input.isShowing());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("60 秒", text(main, R.id.tvRestCfg));

        // 300 is accepted, so the upper bound is inclusive; the dialog closes and the label
        // updates.
        field.setText("300");
        clickText(input, "确定");
        assertFalse(input.isShowing());
        assertEquals("300 秒", text(main, R.id.tvRestCfg));
    }

    @Test
    public void unfinishedSessionShowsResumeCardAndIsResolvedBeforeStarting() {
        // Saved state: 3 planned sets of 15, one finished set of 10 reps in 40 s, and 4 reps into
        // the second set, index 1, which is shown as set 2.
        ActiveSession saved = new ActiveSession();
        saved.setMode(1);
        saved.setSetPlanCount(3);
        saved.setTargetPerSet(15);
        saved.setRestSec(60);
        saved.setCurrentSetIndex(1);
        saved.setCurrentCount(4);
        saved.setSetCounts(Arrays.asList(10));
        saved.setSetDurations(Arrays.asList(40L));
        saved.setStartTs(ShadowSystem.currentTimeMillis());
        saved.persist();

        MainActivity main = start(MainActivity.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardResume).getVisibility());
        assertEquals("上次未完成 · 第 2 组 / 共 3 组", text(main, R.id.tvResumeInfo));

        // While a session is pending, start launches nothing and asks first.
        click(main, R.id.btnStart);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Continuing launches with resume true and writes no record, leaving the saved session for
        // the training screen.
        clickText(ShadowDialog.getLatestDialog(), "继续上次");
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("resume", false));
        assertEquals(0, TrainingRecords.getRecordCount());

        click(main, R.id.btnStart);
        // Starting fresh first saves the unfinished session as a record of 10 + 4 = 14 reps over 2
        // sets and clears it. Only then does it launch a non-resume session with 3 sets.
        clickText(ShadowDialog.getLatestDialog(), "开始新的");
        TrainingRecord record = TrainingRecords.loadAllRecords().get(0);
        assertEquals(14, record.getTotalCount());
        assertEquals(2, record.getSetCount());
        assertNull(ActiveSession.load());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("resume", false));
        assertEquals(3, intent.getIntExtra("sets", 0));
    }

    // ---- Job 3: training screen ----

    @Test
    public void countRestSkipAndEndShowsSummaryAndSavesRecord() {
        // Mode 1 shows the manual count button that mode 0 hides; 3 sets of 15 with a 60 s rest.
        TrainActivity train = train(1, 3, 15, 60, 0);
        // Three taps and one undo leave 2 reps.
        click(train, R.id.btnManual);
        click(train, R.id.btnManual);
        click(train, R.id.btnManual);
        click(train, R.id.btnUndo);
        assertEquals("2", text(train, R.id.tvCount));
        // 20 s pass in set 1, so its summary line later reads 00:20.
        idleFor(20_000);
        long now = ShadowSystem.currentTimeMillis();
        // Finishing the set opens the rest layer and schedules a RestAlarmReceiver alarm at
        // exactly now + 60 s, the configured rest.
        click(train, R.id.btnSetDone);
        assertEquals(View.VISIBLE, train.findViewById(R.id.layerRest).getVisibility());
        assertEquals("下一组：第 2 组 / 共 3 组", text(train, R.id.tvRestNext));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(now + 60_000, alarm.triggerAtTime);
        assertEquals(RestAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Skipping cancels that alarm and moves straight to set 2 with the count back at 0.
        click(train, R.id.btnRestSkip);
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(View.VISIBLE, train.findViewById(R.id.layerCount).getVisibility());
        assertEquals("第 2 组 · 共 3 组", text(train, R.id.tvSetInfo));
        assertEquals("0", text(train, R.id.tvCount));
        click(train, R.id.btnManual);
        // Ending after one rep in set 2 still counts that running set: 2 + 1 = 3 reps over 2 sets,
        // saved as a record, with the session cleared. Only set 2's count is checked, not its
        // time.
        click(train, R.id.btnEnd);

        assertEquals(View.VISIBLE, train.findViewById(R.id.layerSummary).getVisibility());
        assertEquals("3", text(train, R.id.tvSumCount));
        assertEquals("2 组", text(train, R.id.tvSumSets));
        ViewGroup sets = train.findViewById(R.id.llSets);
        assertEquals(2, sets.getChildCount());
        assertEquals("第 1 组：2 个 · 用时 00:20", ((TextView) sets.getChildAt(0)).getText().toString());
        assertTrue(((TextView) sets.getChildAt(1)).getText().toString().startsWith("第 2 组：1 个"));
        assertEquals(3, TrainingRecords.loadAllRecords().get(0).getTotalCount());
        assertNull(ActiveSession.load());
    }

    @Test
    public void restPauseContinueAndAdd30ChangeWhenTheNextSetStartsByItself() {
        // Manual mode, 2 sets of 10 with a 30 s rest.
        TrainActivity train = train(1, 2, 10, 30, 0);
        click(train, R.id.btnManual);
        click(train, R.id.btnSetDone);
        idleFor(10_000);
        // Pausing 10 s into the rest cancels the alarm, and 60 s more while paused does not end
        // the rest.
        click(train, R.id.btnRestPause);
        assertEquals("继续", text(train, R.id.btnRestPause));
        assertNull(alarms().peekNextScheduledAlarm());
        idleFor(60_000);
        assertEquals(View.VISIBLE, train.findViewById(R.id.layerRest).getVisibility());

        // Continuing reschedules for the 20 s left (30 - 10), and +30 then pushes the alarm to 50
        // s.
        click(train, R.id.btnRestPause);
        assertEquals(ShadowSystem.currentTimeMillis() + 20_000, alarms().peekNextScheduledAlarm().triggerAtTime, 100);
        click(train, R.id.btnRestAdd30);
        assertEquals(ShadowSystem.currentTimeMillis() + 50_000, alarms().peekNextScheduledAlarm().triggerAtTime, 100);
        // At 49 s the rest is still on. By 51 s the next set has started by itself, its alarm is
        // gone and no notification was posted.
        idleFor(49_000);
        assertEquals(View.VISIBLE, train.findViewById(R.id.layerRest).getVisibility());
        idleFor(2_000);
        assertEquals(View.VISIBLE, train.findViewById(R.id.layerCount).getVisibility());
        assertEquals("第 2 组 · 共 2 组", text(train, R.id.tvSetInfo));
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void restLeftAndResumedCountsDownByItselfAndKeepsTimeAddedWhilePaused() {
        // The rest is paused with 20 s left and given +30 while paused, and then the screen is
        // left through the top bar's back label.
        TrainActivity first = train(1, 3, 10, 30, 0);
        click(first, R.id.btnManual);
        click(first, R.id.btnSetDone);
        idleFor(10_000);
        click(first, R.id.btnRestPause);
        click(first, R.id.btnRestAdd30);
        clickText(first.findViewById(R.id.topBar), "返回");
        // The first screen is destroyed before resuming, so only one training screen is alive.
        controllers.remove(0).pause().stop().destroy();

        // Resuming restores the paused rest with the continue label. Continuing schedules the full
        // 50 s, so time added while paused was kept.
        TrainActivity paused = start(TrainActivity.class, launched(TrainActivity::startResume));
        assertEquals("继续", text(paused, R.id.btnRestPause));
        click(paused, R.id.btnRestPause);
        assertEquals(ShadowSystem.currentTimeMillis() + 50_000, alarms().peekNextScheduledAlarm().triggerAtTime, 100);
        // Near the end of the rest the tick line shows the get-ready text, and 2 s later set 2
        // starts.
        idleFor(49_000);
        assertEquals("马上回来，准备下一组", text(paused, R.id.tvRestTick));
        idleFor(2_000);
        assertEquals("第 2 组 · 共 3 组", text(paused, R.id.tvSetInfo));
        click(paused, R.id.btnManual);
        // A fresh rest starts with an empty tick line, and leaving now saves a running rest.
        click(paused, R.id.btnSetDone);
        assertEquals("", text(paused, R.id.tvRestTick));
        clickText(paused.findViewById(R.id.topBar), "返回");
        controllers.remove(0).pause().stop().destroy();

        // The running rest resumes without any click and ends after its 30 s, moving to set 3.
        TrainActivity running = start(TrainActivity.class, launched(TrainActivity::startResume));
        assertEquals(View.VISIBLE, running.findViewById(R.id.layerRest).getVisibility());
        idleFor(31_000);
        assertEquals(View.VISIBLE, running.findViewById(R.id.layerCount).getVisibility());
        assertEquals("第 3 组 · 共 3 组", text(running, R.id.tvSetInfo));
    }

    @Test
    public void endingWithNothingCountedAsksFirstAndSavesNothing() {
        TrainActivity train = train(1, 3, 15, 60, 0);
        // With no reps counted, end asks first; the stay choice keeps the activity and its saved
        // session.
        click(train, R.id.btnEnd);
        clickText(ShadowDialog.getLatestDialog(), "再练练");
        assertFalse(train.isFinishing());
        assertTrue(ActiveSession.hasActive());

        click(train, R.id.btnEnd);
        // Confirming finishes without a summary, so once the activity is destroyed no record
        // exists and the session is gone.
        clickText(ShadowDialog.getLatestDialog(), "结束");
        assertTrue(train.isFinishing());
        assertEquals(View.GONE, train.findViewById(R.id.layerSummary).getVisibility());
        controllers.remove(0).pause().stop().destroy();
        assertEquals(0, TrainingRecords.getRecordCount());
        assertNull(ActiveSession.load());
    }

    @Test
    public void leavingKeepsACountedSessionThatResumeRestores() {
        TrainActivity empty = train(1, 3, 15, 60, 0);
        // Leaving with no reps finishes the screen and keeps no session.
        clickText(empty.findViewById(R.id.topBar), "返回");
        assertTrue(empty.isFinishing());
        assertNull(ActiveSession.load());

        TrainActivity first = train(1, 3, 15, 60, 0);
        click(first, R.id.btnManual);
        click(first, R.id.btnManual);
        // Leaving with 2 reps keeps the session, says so in a toast, and writes no record yet.
        clickText(first.findViewById(R.id.topBar), "返回");
        assertTrue(first.isFinishing());
        assertEquals("训练进度已保存，可从训练页继续", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TrainingRecords.getRecordCount());
        // Both finished screens are destroyed before resuming, in start order.
        controllers.remove(0).pause().stop().destroy();
        controllers.remove(0).pause().stop().destroy();

        // Resume restores the count, set position and target from the saved session.
        TrainActivity second = start(TrainActivity.class, launched(TrainActivity::startResume));
        assertEquals("2", text(second, R.id.tvCount));
        assertEquals("第 1 组 · 共 3 组", text(second, R.id.tvSetInfo));
        assertEquals("目标 15 个", text(second, R.id.tvTarget));
    }

    @Test
    public void endingMidSetAndTheFiveMinuteLimitCountTheRunningSetUpToTheEnd() {
        // Manual mode, 3 sets of 5 with a 30 s rest.
        TrainActivity mid = train(1, 3, 5, 30, 0);
        for (int i = 0; i < 4; i++) click(mid, R.id.btnManual);
        // 25.25 s shows as 00:25, so the set timer drops the fraction.
        idleFor(25_250);
        assertEquals("本组用时 00:25", text(mid, R.id.tvSetTimer));
        // Ending mid-set counts the running set up to now: 4 reps in 25 s is 9.6 per minute, shown
        // as 10. The record stores 25 s.
        click(mid, R.id.btnEnd);
        assertEquals("00:25", text(mid, R.id.tvSumDuration));
        assertEquals("10 个/分钟", text(mid, R.id.tvSumPace));
        assertEquals("第 1 组：4 个 · 用时 00:25",
                ((TextView) ((ViewGroup) mid.findViewById(R.id.llSets)).getChildAt(0)).getText().toString());
        assertEquals(25, TrainingRecords.loadAllRecords().get(0).getDurationSec());

        // A 300 s duration with a target of 0 shows the session limit line.
        TrainActivity train = train(1, 1, 0, 60, 300);
        assertEquals(View.VISIBLE, train.findViewById(R.id.tvSessionLimit).getVisibility());
        click(train, R.id.btnManual);
        click(train, R.id.btnManual);
        // At 299 s training is still on, with under 10 s left. 2 s later the limit ends it, the
        // summary shows 05:00 rather than the 301 s elapsed, and the 2 reps are saved.
        idleFor(299_000);
        assertEquals(View.VISIBLE, train.findViewById(R.id.layerCount).getVisibility());
        assertTrue(text(train, R.id.tvSessionLimit).startsWith("剩余 00:0"));
        idleFor(2_000);
        assertEquals(View.VISIBLE, train.findViewById(R.id.layerSummary).getVisibility());
        assertEquals("五分钟到了，本次训练完成", ShadowToast.getTextOfLatestToast());
        assertEquals("05:00", text(train, R.id.tvSumDuration));
        assertEquals(2, TrainingRecords.loadAllRecords().get(0).getTotalCount());
        assertNull(ActiveSession.load());
    }

    // ---- Job 7: rest alarm ----

    @Test
    public void restAlarmNotifiesAndMovesTrainingToNextSet() {
        TrainActivity train = train(1, 3, 15, 60, 0);
        click(train, R.id.btnManual);
        click(train, R.id.btnSetDone);

        // Delivers the alarm directly, as at rest end. This posts one rest-over notification and
        // moves the open screen to set 2, with no alarm left.
        new RestAlarmReceiver().onReceive(app, new Intent(app, RestAlarmReceiver.class));
        idle();
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("休息结束", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(View.VISIBLE, train.findViewById(R.id.layerCount).getVisibility());
        assertEquals("第 2 组 · 共 3 组", text(train, R.id.tvSetInfo));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    // ---- Rule: sensor counting ----

    @Test
    public void proximityCoverCountsOnlyFrom200msAndLongHoldShowsHint() {
        // Proximity sensor with a maximum range of 5: a reading of 0 means covered and 5 means
        // clear.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(proximity);
        // Mode 0 counts by sensor and hides the manual button.
        TrainActivity train = train(0, 3, 15, 60, 0);
        assertEquals(View.GONE, train.findViewById(R.id.btnManual).getVisibility());

        // A 250 ms cover counts one rep on release and a 150 ms cover does not, so the minimum
        // cover lies between those two.
        sense(sensors, proximity, 0f);
        idleFor(250);
        sense(sensors, proximity, 5f);
        assertEquals("1", text(train, R.id.tvCount));
        sense(sensors, proximity, 0f);
        idleFor(150);
        sense(sensors, proximity, 5f);
        assertEquals("1", text(train, R.id.tvCount));

        // A cover held 7.9 s shows no hint, 8.1 s does, and uncovering hides it again.
        sense(sensors, proximity, 0f);
        idleFor(7_900);
        assertEquals(View.GONE, train.findViewById(R.id.tvBlockedHint).getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, train.findViewById(R.id.tvBlockedHint).getVisibility());
        sense(sensors, proximity, 5f);
        assertEquals(View.GONE, train.findViewById(R.id.tvBlockedHint).getVisibility());
    }

    /**
     * Builds the activity through its full setup, records the controller for tearDown, and drains
     * the looper so posted work has run before the caller looks.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Launches through TrainActivity.startTraining with the given mode, set count, target per set,
     * rest seconds and duration seconds. The last two arguments are fixed at -1 and null.
     */
    private TrainActivity train(int mode, int sets, int target, int rest, int duration) {
        return start(TrainActivity.class, launched(context ->
                TrainActivity.startTraining(context, mode, sets, target, rest, duration, -1, null)));
    }

    /**
     * Runs an app launcher against a wrapper whose startActivity only captures the intent, so
     * Robolectric starts the activity with the extras the app built. Returns null if the launcher
     * starts nothing, and the last intent if it starts several.
     */
    private Intent launched(Consumer<Context> launcher) {
        Intent[] sent = new Intent[1];
        launcher.accept(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        });
        return sent[0];
    }

    /**
     * Delivers one reading to each registered listener, then idles so the work the activity posted
     * in response runs.
     */
    private void sense(ShadowSensorManager sensors, Sensor sensor, float value) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{value}).build());
        idle();
    }

    /**
     * Sets the first picker in the newest dialog's tree and confirms the dialog.
     */
    private void pick(int value) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickText(Dialog dialog, String label) {
        clickText(dialog.getWindow().getDecorView(), label);
    }

    /**
     * Clicks the first view whose text equals the label exactly, and fails the test if none
     * matches.
     */
    private static void clickText(View root, String label) {
        View view = findText(root, label);
        assertTrue("no view " + label, view != null);
        view.performClick();
        idle();
    }

    /**
     * Depth-first, parent before children. contentEquals compares against any CharSequence,
     * including styled text.
     */
    private static View findText(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first view of the type in depth-first order, the root included, or null if there
     * is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs everything already due on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the clock forward by ms and runs everything that falls due along the way, which is how
     * rests, set timers and sensor hold times elapse here.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
