/*
 * Runs one push-up training session: it counts reps per set from proximity-sensor taps or a manual
 * button, switches between counting and rest phases, and ends on a summary built from a saved
 * training record. The session state lives in an ActiveSession that is persisted after most
 * changes, so startResume can reopen a session in the middle of a set or a rest. The local timing
 * fields mirror values that ActiveSession stores. A 250 ms ticker on the main-thread handler
 * drives the set timer, the session time limit and the rest countdown, and it calls onRestFinished
 * or finishSession when time runs out. Sensor callbacks and the rest alarm event both reach the
 * session on the main thread, and clicks are routed by view id in handleClick.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.base.RestAlarmEvent;
import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.util.ReminderScheduler;
import tai.mengzhu.circle.util.ProximityDetector;
import tai.mengzhu.circle.util.SpeechAnnouncer;
import tai.mengzhu.circle.util.TrainingPlans;
import tai.mengzhu.circle.util.TrainingRecords;
import tai.mengzhu.circle.util.VibrationHelper;
import tai.mengzhu.circle.entity.ActiveSession;
import tai.mengzhu.circle.entity.AppSetting;
import tai.mengzhu.circle.entity.MilestoneFlag;
import tai.mengzhu.circle.entity.PlanProgress;
import tai.mengzhu.circle.entity.SetItem;
import tai.mengzhu.circle.entity.TrainingRecord;
import tai.mengzhu.circle.view.RestRingView;

/**
 * Implements ProximityDetector.ProximityCallback because init passes this activity to the
 * detector, which reports taps, releases and long holds back here.
 */
public class TrainActivity extends AdActivity implements ProximityDetector.ProximityCallback {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.chipSensor)
    TextView chipSensor;
    @BindView(R.id.chipManual)
    TextView chipManual;
    @BindView(R.id.tvSetInfo)
    TextView tvSetInfo;
    @BindView(R.id.tvTarget)
    TextView tvTarget;
    @BindView(R.id.tvSensorHint)
    TextView tvSensorHint;
    @BindView(R.id.tvSetTimer)
    TextView tvSetTimer;
    @BindView(R.id.tvSessionLimit)
    TextView tvSessionLimit;
    @BindView(R.id.tvBlockedHint)
    TextView tvBlockedHint;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvEncourage)
    TextView tvEncourage;
    @BindView(R.id.btnUndo)
    TextView btnUndo;
    @BindView(R.id.btnSetDone)
    TextView btnSetDone;
    @BindView(R.id.btnEnd)
    TextView btnEnd;
    @BindView(R.id.btnManual)
    TextView btnManual;
    @BindView(R.id.layerCount)
    View layerCount;
    @BindView(R.id.layerRest)
    View layerRest;
    @BindView(R.id.layerSummary)
    View layerSummary;
    @BindView(R.id.restRing)
    RestRingView restRing;
    @BindView(R.id.tvRestTick)
    TextView tvRestTick;
    @BindView(R.id.tvRestNext)
    TextView tvRestNext;
    @BindView(R.id.btnRestPause)
    TextView btnRestPause;
    @BindView(R.id.btnRestAdd30)
    TextView btnRestAdd30;
    @BindView(R.id.btnRestSkip)
    TextView btnRestSkip;
    @BindView(R.id.tvSumCount)
    TextView tvSumCount;
    @BindView(R.id.tvSumSets)
    TextView tvSumSets;
    @BindView(R.id.tvSumDuration)
    TextView tvSumDuration;
    @BindView(R.id.tvSumPace)
    TextView tvSumPace;
    @BindView(R.id.tvSumMilestone)
    TextView tvSumMilestone;
    @BindView(R.id.llSets)
    LinearLayout llSets;

    // 阶段：0 计数，1 休息；模式：0 传感器，1 手动
    private ActiveSession session;
    /**
     * Created in init even on devices without the sensor; it is started and stopped only through
     * updateSensorState, finishSession and onDestroy.
     */
    private ProximityDetector sensor;
    /**
     * Bound to the main looper, so the ticker runs on the UI thread and can touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Elapsed-realtime base for the running set: now minus this value is the set's time so far.
     * showCountPhase backdates it by the saved elapsed time, so 20000 ms saved makes the timer
     * continue from 20 s.
     */
    private long setStartElapsed;
    /**
     * Wall-clock time in ms at which a running rest ends; 0 while a rest restored from a pause is
     * paused.
     */
    private long restEndAt;
    /**
     * Rest time left, meaningful only while paused, because the running countdown is derived from
     * restEndAt instead.
     */
    private long restRemainingMs;
    /**
     * Full rest length used as the ring's denominator; it grows with each +30 s so the remaining
     * fraction stays at or below one.
     */
    private long restDurationMs;
    private boolean paused;
    /**
     * Last whole second that beeped during rest; resetting it to -1 per rest lets 3, 2 and 1 each
     * beep once.
     */
    private long lastRestTickSec = -1;
    private ToneGenerator toneGenerator;
    /**
     * Foreground flag kept by onResume and onPause; onRestFinished posts a notification only when
     * this is false.
     */
    private boolean resumed = true;

    /**
     * Fixed once in init; every mode decision forces manual mode when it is false.
     */
    private boolean sensorAvailable;

    private static final String[] encouragements = {
            "撑得住，再来", "很好，保持节奏", "漂亮，继续", "稳住，不急", "又一个，真棒"
    };
    /**
     * Cycles through the encouragements across all sets of the activity and is not persisted, so a
     * resumed session starts from the first message again.
     */
    private int encourageIndex;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (session == null) return;
            if (session.getPhase() == ActiveSession.PHASE_COUNTING) {
                // Set time uses elapsedRealtime, so wall-clock changes do not affect it.
                long setMs = SystemClock.elapsedRealtime() - setStartElapsed;
                tvSetTimer.setText(String.format(Locale.CHINA, "本组用时 %s", DateUtils.formatClock(setMs / 1000)));
                if (session.getSessionDurationSec() > 0) {
                    // The limit is measured from the wall-clock start, so time spent paused or
                    // away still counts. For example, a 300 s session started at T ends at T +
                    // 300000 ms.
                    long end = session.getStartTs() + session.getSessionDurationSec() * 1000L;
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        // 时长到了，自动结束并收尾
                        showToast("五分钟到了，本次训练完成");
                        // Returning after finishSession keeps the ticker from reposting itself
                        // after finishSession removed its callbacks.
                        finishSession();
                        return;
                    }
                    tvSessionLimit.setText(String.format(Locale.CHINA, "剩余 %s", DateUtils.formatClock(left / 1000)));
                }
            } else if (session.getPhase() == ActiveSession.PHASE_RESTING) {
                if (!paused) {
                    // Remaining rest is recomputed from restEndAt on every tick, so a late tick
                    // causes no drift.
                    long left = restEndAt - System.currentTimeMillis();
                    if (left <= 0) {
                        // Returning here matters because nextSet reposts the ticker through
                        // showCountPhase; reposting here too would run two tickers.
                        onRestFinished(false);
                        return;
                    }
                    restRing.setCountdown(restDurationMs, left);
                    // Rounds up to whole seconds: 2001 ms gives 3 and 1 ms gives 1, so the beep
                    // fires at 3, 2 and 1 seconds left.
                    long sec = (left + 999) / 1000;
                    if (sec <= 3 && sec != lastRestTickSec) {
                        lastRestTickSec = sec;
                        playBeep();
                        tvRestTick.setText("马上回来，准备下一组");
                    }
                } else {
                    long left = restRemainingMs;
                }
            }
            // The ticker reposts itself every 250 ms and stops only through the early returns, a
            // null session or removeCallbacks.
            handler.postDelayed(this, 250);
        }
    };

    /**
     * Packs the session settings as extras that init reads back; the values are clamped later in
     * startSession, not here.
     */
    public static void startTraining(Context context, int mode, int sets, int target, int rest, int duration, int planDay, String planId) {
        Intent intent = new Intent(context, TrainActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("sets", sets);
        intent.putExtra("target", target);
        intent.putExtra("rest", rest);
        intent.putExtra("duration", duration);
        intent.putExtra("planDay", planDay);
        intent.putExtra("planId", planId);
        context.startActivity(intent);
    }

    /**
     * Carries only the resume flag; init reloads the saved ActiveSession when one exists and
     * otherwise starts a fresh session with default values.
     */
    public static void startResume(Context context) {
        Intent intent = new Intent(context, TrainActivity.class);
        intent.putExtra("resume", true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train;
    }

    @Override
    protected void init() {
        topBar.setTitle(R.string.push_tab_train);
        topBar.addLeftBackImageButton().setOnClickListener(v -> exitTraining());

        // Keeps the screen on for the whole activity, since the sensor mode expects the phone to
        // lie untouched on the floor.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SpeechAnnouncer.init(this);

        sensorAvailable = ProximityDetector.hasProximitySensor(this);
        sensor = new ProximityDetector(this, this);

        boolean resume = getIntent().getBooleanExtra("resume", false);
        // A resume request with no active session falls through to a new session with 3 sets, a
        // target of 15, no time limit and no plan day.
        if (resume && ActiveSession.hasActive()) {
            session = ActiveSession.load();
            resumeSession();
        } else {
            // Mode and rest fall back to the stored app settings when the intent does not carry
            // them.
            int mode = getIntent().getIntExtra("mode", AppSetting.get().getCountMode());
            int sets = getIntent().getIntExtra("sets", 3);
            int target = getIntent().getIntExtra("target", 15);
            int rest = getIntent().getIntExtra("rest", AppSetting.get().getRestSec());
            int duration = getIntent().getIntExtra("duration", 0);
            int planDay = getIntent().getIntExtra("planDay", -1);
            String planId = getIntent().getStringExtra("planId");
            startSession(mode, sets, target, rest, duration, planDay, planId);
        }
    }

    private void resumeSession() {
        // A session saved in sensor mode continues in manual mode on a device without the sensor.
        if (session.getMode() == AppSetting.MODE_SENSOR && !sensorAvailable) {
            session.setMode(AppSetting.MODE_MANUAL);
        }
        if (session.getPhase() == ActiveSession.PHASE_RESTING) {
            long now = System.currentTimeMillis();
            // The rest is still running. The original length is not stored, so the ring restarts
            // full from the time left, at least 1000 ms; for example, 40 s left gives a 40 s ring.
            // The alarm is armed again for the same end time.
            if (session.getRestEndAt() > now) {
                restEndAt = session.getRestEndAt();
                restDurationMs = Math.max(restEndAt - now, 1000);
                paused = false;
                ReminderScheduler.scheduleRestAlarm(this, restEndAt);
            } else if (session.getRestRemainMs() > 0) {
                paused = true;
                restRemainingMs = session.getRestRemainMs();
                restDurationMs = session.getRestSec() * 1000L;
                restEndAt = 0;
            } else {
                // The rest ran out while the activity was gone, so the session goes straight to
                // the next set; the return skips drawing the rest layer.
                nextSet();
                return;
            }
            showRestLayer();
            handler.post(ticker);
        } else {
            showCountPhase(true);
        }
    }

    /**
     * Builds and persists a fresh ActiveSession, which also serves restartSession, and then enters
     * the counting phase with the sensor guide allowed.
     */
    private void startSession(int mode, int sets, int target, int restSec, int durationSec, int planDay, String planId) {
        // Sensor mode is forced to manual when the device lacks the sensor, whatever the caller
        // asked for.
        if (!sensorAvailable) mode = AppSetting.MODE_MANUAL;
        session = new ActiveSession();
        session.setMode(mode);
        // Clamps the settings: sets to 1..10, target to 0..100 with 0 meaning no target, and rest
        // to 0..300 s. For example, 0 sets becomes 1 and a 400 s rest becomes 300.
        session.setSetPlanCount(Math.min(Math.max(sets, 1), 10));
        session.setTargetPerSet(Math.min(Math.max(target, 0), 100));
        session.setRestSec(Math.min(Math.max(restSec, 0), 300));
        // 训练时长上限，0 表示不限时
        session.setSessionDurationSec(durationSec);
        session.setCurrentSetIndex(0);
        session.setCurrentCount(0);
        session.setSetCounts(new ArrayList<>());
        session.setSetDurations(new ArrayList<>());
        session.setCurrentSetElapsedMs(0);
        session.setPhase(ActiveSession.PHASE_COUNTING);
        session.setRestRemainMs(0);
        session.setRestEndAt(0);
        session.setPlanDayIndex(planDay);
        session.setPlanId(planId);
        session.setStartTs(System.currentTimeMillis());
        session.setStartDay(DateUtils.today());
        // Persisting right away lets a session that is left immediately still be found by
        // startResume.
        session.persist();

        showCountPhase(true);
    }

    private void showCountPhase(boolean showGuide) {
        session.setPhase(ActiveSession.PHASE_COUNTING);
        // Backdates the base by the saved set time so a resumed set continues its timer; after
        // nextSet the saved time is 0 and the timer restarts.
        setStartElapsed = SystemClock.elapsedRealtime() - session.getCurrentSetElapsedMs();
        layerCount.setVisibility(View.VISIBLE);
        layerRest.setVisibility(View.GONE);
        layerSummary.setVisibility(View.GONE);
        updateModeChips();
        updateCountView();
        updateSetInfo();
        updateSensorState();
        // Removing before posting guarantees a single ticker loop even if one is already running.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
        // The guide is offered only on a session's first counting phase, because nextSet passes
        // false.
        if (showGuide && session.getMode() == AppSetting.MODE_SENSOR) {
            showSensorGuide();
        }
        persistSession();
    }

    private void updateModeChips() {
        boolean sensorMode = session.getMode() == AppSetting.MODE_SENSOR;
        // 无传感器设备不展示"传感器"标签
        chipSensor.setVisibility(sensorAvailable ? View.VISIBLE : View.GONE);
        chipSensor.setBackgroundResource(sensorMode ? R.drawable.bg_chip_sel : R.drawable.bg_chip_nor);
        chipSensor.setTextColor(getColor(sensorMode ? R.color.push_orange : R.color.push_text_sub));
        chipManual.setBackgroundResource(sensorMode ? R.drawable.bg_chip_nor : R.drawable.bg_chip_sel);
        chipManual.setTextColor(getColor(sensorMode ? R.color.push_text_sub : R.color.push_orange));
        btnManual.setVisibility(sensorMode ? View.GONE : View.VISIBLE);
        tvSensorHint.setVisibility(sensorMode ? View.VISIBLE : View.GONE);
    }

    private void updateSetInfo() {
        int total = session.getSetPlanCount();
        // The min caps the displayed set number at the total, so the label never shows one past
        // the plan.
        int current = Math.min(session.getCurrentSetIndex() + 1, total);
        tvSetInfo.setText(String.format(Locale.CHINA, "第 %d 组 · 共 %d 组", current, total));
        // 有时长上限才展示剩余时间
        tvSessionLimit.setVisibility(session.getSessionDurationSec() > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateCountView() {
        tvCount.setText(String.valueOf(session.getCurrentCount()));
        int target = session.getTargetPerSet();
        tvTarget.setText(target > 0
                ? String.format(Locale.CHINA, "目标 %d 个", target)
                : "不限个数");
        // 达到目标个数时给出提示，不自动进入下一组
        if (target > 0 && session.getCurrentCount() >= target && tvEncourage.getVisibility() != View.VISIBLE) {
            tvEncourage.setText("本组目标达成，点「本组完成」休息");
            tvEncourage.setVisibility(View.VISIBLE);
            tvEncourage.postDelayed(this::hideEncourage, 3000);
        }
    }

    // 休息最后三秒的提示音
    private void playBeep() {
        // The generator is created on first use on the music stream at volume 80, and any
        // exception is ignored so a failed beep cannot stop the ticker.
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 120);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onTap() {
        // runOnUiThread keeps session and view changes on the main thread, whatever thread the
        // detector calls back on.
        runOnUiThread(this::countSensorStep);
    }

    @Override
    public void onReleased() {
        runOnUiThread(this::hideBlockedHint);
    }

    @Override
    public void onLongHold() {
        // A long hold shows the blocked hint until the next release hides it.
        runOnUiThread(this::showBlockedHint);
    }

    private void showBlockedHint() {
        tvBlockedHint.setVisibility(View.VISIBLE);
    }

    private void hideBlockedHint() {
        tvBlockedHint.setVisibility(View.GONE);
    }

    private void countSensorStep() {
        incrementCount();
    }

    private void incrementCount() {
        // Reps are ignored outside the counting phase; the sensor keeps listening during rest in
        // sensor mode, so taps there are dropped.
        if (session.getPhase() != ActiveSession.PHASE_COUNTING) return;
        int c = session.getCurrentCount() + 1;
        session.setCurrentCount(c);
        if (AppSetting.get().isVibrateOn()) VibrationHelper.vibrate(this, 30);
        if (AppSetting.get().isVoiceOn()) {
            SpeechAnnouncer.speakNumber(c);
        }
        // Every tenth rep of a set shows the next message in turn. The 10th rep gets the first of
        // the five messages and the 60th wraps back to the first; the message is also spoken when
        // voice is on.
        if (c % 10 == 0) {
            String text = encouragements[encourageIndex % encouragements.length];
            encourageIndex++;
            tvEncourage.setText(text);
            tvEncourage.setVisibility(View.VISIBLE);
            tvEncourage.postDelayed(this::hideEncourage, 3000);
            if (AppSetting.get().isVoiceOn()) {
                SpeechAnnouncer.speak(text);
            }
        }
        updateCountView();
        persistSession();
    }

    private void undoCount() {
        // Undo affects only the current set and never goes below 0.
        if (session.getCurrentCount() <= 0) return;
        session.setCurrentCount(session.getCurrentCount() - 1);
        updateCountView();
        persistSession();
    }

    private void completeSet() {
        // Whole seconds, truncated: a set lasting 12.9 s is recorded as 12.
        long setSec = (SystemClock.elapsedRealtime() - setStartElapsed) / 1000;

        List<Integer> counts = session.getSetCounts();
        List<Long> durs = session.getSetDurations();
        counts.add(session.getCurrentCount());
        durs.add(setSec);
        // The lists are written back through the setters so the stored session holds the new
        // entries.
        session.setSetCounts(counts);
        session.setSetDurations(durs);

        // The count and elapsed time are reset before branching, so the state that finishSession
        // or startRest persists starts clean.
        session.setCurrentCount(0);
        session.setCurrentSetElapsedMs(0);

        // The set index is 0-based, so with a 3-set plan, finishing index 2 ends the session
        // instead of resting; a set with zero reps is still recorded.
        if (session.getCurrentSetIndex() + 1 >= session.getSetPlanCount()) {
            finishSession();
            return;
        }
        // A rest of 0 s skips the rest phase and starts the next set at once.
        if (session.getRestSec() > 0) {
            startRest();
        } else {
            nextSet();
        }
    }

    private void startRest() {
        // For example, a 60 s rest gives restDurationMs 60000 and an end time 60000 ms from now.
        restDurationMs = session.getRestSec() * 1000L;
        restEndAt = System.currentTimeMillis() + restDurationMs;
        paused = false;
        restRemainingMs = 0;
        lastRestTickSec = -1;
        session.setPhase(ActiveSession.PHASE_RESTING);
        session.setRestEndAt(restEndAt);
        session.setRestRemainMs(0);
        // The rest state is persisted before the alarm is armed so a resumed activity sees
        // restEndAt.
        session.persist();
        ReminderScheduler.scheduleRestAlarm(this, restEndAt);

        showRestLayer();
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    private void showRestLayer() {
        layerCount.setVisibility(View.GONE);
        layerRest.setVisibility(View.VISIBLE);
        layerSummary.setVisibility(View.GONE);
        btnRestPause.setText("暂停");
        tvRestTick.setText("");
        // The index is 0-based and still points at the finished set, so +2 names the coming set:
        // after the first of 3 it shows 2 of 3.
        int nextSet = Math.min(session.getCurrentSetIndex() + 2, session.getSetPlanCount());
        tvRestNext.setText(String.format(Locale.CHINA, getString(R.string.push_rest_next_hint), nextSet, session.getSetPlanCount()));
        updateSensorState();
        // While paused the ticker does not redraw the ring, so the paused state is drawn once
        // here.
        if (paused) {
            restRing.setCountdown(restDurationMs, restRemainingMs);
            btnRestPause.setText("继续");
            tvRestTick.setText("已暂停，可继续或跳过");
        }
    }

    private void toggleRestPause() {
        // Resuming rebuilds the end time from the saved remainder. restDurationMs is raised when
        // +30 s pushed the remainder above it: a 60000 ms rest paused at 10000 ms, then extended
        // twice, resumes with both at 70000.
        if (paused) {
            paused = false;
            restEndAt = System.currentTimeMillis() + restRemainingMs;
            restDurationMs = Math.max(restDurationMs, restRemainingMs);
            ReminderScheduler.scheduleRestAlarm(this, restEndAt);
            session.setRestEndAt(restEndAt);
            session.setRestRemainMs(0);
            btnRestPause.setText("暂停");
            tvRestTick.setText("");
        } else {
            // Pausing freezes the remainder, clamped at 0, and cancels the alarm. The session
            // stores restEndAt 0 with a positive remainder, which is the form resumeSession reads
            // as paused.
            restRemainingMs = Math.max(restEndAt - System.currentTimeMillis(), 0);
            paused = true;
            ReminderScheduler.cancelRestAlarm(this);
            session.setRestEndAt(0);
            session.setRestRemainMs(restRemainingMs);
            btnRestPause.setText("继续");
            tvRestTick.setText("已暂停，可继续或跳过");
        }
        persistSession();
    }

    private void addRestTime() {
        // While paused only the remainder grows and the ring is redrawn here, because the ticker
        // is idle.
        if (paused) {
            restRemainingMs += 30000;
            session.setRestRemainMs(restRemainingMs);
            restRing.setCountdown(restDurationMs, restRemainingMs);
        } else {
            // While running, the end and the full length both grow, so a 60 s rest with 20 s left
            // becomes 50 of 90 s, and the alarm moves to the new end.
            restEndAt += 30000;
            restDurationMs += 30000;
            ReminderScheduler.scheduleRestAlarm(this, restEndAt);
            session.setRestEndAt(restEndAt);
        }
        persistSession();
    }

    private void skipRest() {
        ReminderScheduler.cancelRestAlarm(this);
        nextSet();
    }

    /**
     * Advances to the next set with a fresh count and timer, clears the rest fields and alarm, and
     * returns to counting without the guide.
     */
    private void nextSet() {
        ReminderScheduler.cancelRestAlarm(this);
        session.setCurrentSetIndex(session.getCurrentSetIndex() + 1);
        session.setCurrentCount(0);
        session.setCurrentSetElapsedMs(0);
        session.setRestEndAt(0);
        session.setRestRemainMs(0);
        showCountPhase(false);
    }

    private void finishSession() {
        // Sensor, alarm and ticker are all stopped first so nothing counts or ticks while the
        // summary is shown.
        sensor.stopListening();
        ReminderScheduler.cancelRestAlarm(this);
        handler.removeCallbacks(ticker);
        // Brings the running set's time up to now, as onPause does, so the summary counts it.
        persistSession();

        // A null record is taken as nothing to save: the session is cleared and the activity
        // closes without a summary.
        TrainingRecord record = TrainingRecords.saveSession(session);
        if (record == null) {
            showToast("本次没有计数，未保存记录");
            ActiveSession.clear();
            finish();
            return;
        }

        List<Integer> milestones = TrainingRecords.getNewMilestones();
        // The plan is updated only for a positive plan day whose plan id matches the current
        // progress. It is marked completed once the checked days reach a positive goal, and only
        // the first time.
        if (session.getPlanDayIndex() > 0 && session.getPlanId() != null) {
            PlanProgress progress = PlanProgress.current();
            if (progress != null && session.getPlanId().equals(progress.getPlanId())) {
                progress.checkToday(session.getPlanDayIndex(), record.getTotalCount(), DateUtils.today());
                TrainingPlans.Plan plan = TrainingPlans.getPlan(progress.getPlanId());
                if (plan.goal > 0 && progress.getCheckedDays().size() >= plan.goal && !progress.isCompleted()) {
                    progress.markCompleted(DateUtils.today());
                }
            }
        }

        // The saved session is cleared before the summary is shown, so leaving the summary does
        // not offer a resume.
        ActiveSession.clear();
        layerCount.setVisibility(View.GONE);
        layerRest.setVisibility(View.GONE);
        layerSummary.setVisibility(View.VISIBLE);

        tvSumCount.setText(String.valueOf(record.getTotalCount()));
        tvSumSets.setText(String.format(Locale.CHINA, "%d 组", record.getSetCount()));
        tvSumDuration.setText(DateUtils.formatClock(record.getDurationSec()));
        tvSumPace.setText(String.format(Locale.CHINA, "%d 个/分钟", record.getPace()));

        llSets.removeAllViews();
        // Adds one row per recorded set, numbered from 1, with its count and time.
        for (int i = 0; i < record.getSets().size(); i++) {
            SetItem s = record.getSets().get(i);
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(lp);
            tv.setPadding(0, dp(4), 0, dp(4));
            tv.setTextColor(getColor(R.color.push_text_main));
            tv.setTextSize(15);
            tv.setText(String.format(Locale.CHINA, "第 %d 组：%d 个 · 用时 %s", i + 1, s.count, DateUtils.formatClock(s.durationSec)));
            llSets.addView(tv);
        }

        if (!milestones.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int m : milestones) {
                if (sb.length() > 0) sb.append(" / ");
                // Each new milestone level gets one of three labels by threshold, and the labels
                // are joined with " / " for display and speech.
                String label = m >= MilestoneFlag.LEVEL_TEN_THOUSAND ? "万俯" : m >= MilestoneFlag.LEVEL_THOUSAND ? "千俯" : "百俯";
                sb.append(label);
            }
            tvSumMilestone.setText(getString(R.string.push_milestone_hit, sb.toString()));
            tvSumMilestone.setVisibility(View.VISIBLE);
            if (AppSetting.get().isVoiceOn()) {
                SpeechAnnouncer.speak("累计" + sb + "，点亮里程碑");
            }
        } else {
            tvSumMilestone.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels with rounding: at density 2.75, dp(4) gives 11.
     */
    private int dp(int dp) {
        float d = getResources().getDisplayMetrics().density;
        return Math.round(dp * d);
    }

    /**
     * Adds the completed sets to the current count, so reps in an unfinished set still count;
     * gives 0 without a session.
     */
    private int totalCount() {
        if (session == null) return 0;
        int sum = session.getCurrentCount();
        for (int c : session.getSetCounts()) sum += c;
        return sum;
    }

    private void persistSession() {
        if (session == null) return;
        // setStartElapsed is valid only while counting, so the set time is refreshed only in that
        // phase before saving.
        if (session.getPhase() == ActiveSession.PHASE_COUNTING) {
            session.setCurrentSetElapsedMs(SystemClock.elapsedRealtime() - setStartElapsed);
        }
        session.persist();
    }

    private void confirmEnd() {
        // With no reps at all, ending asks first and then discards; otherwise the session is
        // finished and saved directly.
        if (totalCount() <= 0) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle("结束训练");
            builder.setMessage("本次还没有计数，结束将不保存记录。");
            builder.addAction("再练练", (dialog, index) -> dialog.dismiss());
            builder.addAction("结束", (dialog, index) -> discardAndFinish(dialog, index));
            builder.create().show();
            return;
        }
        finishSession();
    }

    /**
     * Drops the saved session without creating a record.
     */
    private void discardAndFinish(QMUIDialog dialog, int index) {
        dialog.dismiss();
        ActiveSession.clear();
        finish();
    }

    private void restartSession() {
        // Repeats the same settings as a new session; plan day -1 and a null plan id keep a repeat
        // from checking the plan again.
        startSession(session.getMode(), session.getSetPlanCount(), session.getTargetPerSet(), session.getRestSec(), session.getSessionDurationSec(), -1, null);
    }

    private void showSensorGuide() {
        // The guide appears once per installation: the flag is written before the dialog is shown.
        SharedPreferences sp = getSharedPreferences("push_pref", MODE_PRIVATE);
        if (sp.getBoolean("push_sensor_guide_shown", false)) return;
        sp.edit().putBoolean("push_sensor_guide_shown", true).apply();
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("传感器计数 · 三步开始");
        builder.setMessage("1. 手机平放地面，屏幕朝上\n" +
                "2. 摆好俯卧撑姿势，头胸位于屏幕上方\n" +
                "3. 起身靠近屏幕，再撑起离开——一个来回计一个\n\n" +
                "每次接近需保持 200 毫秒以上，快速抖动不误计。");
        builder.addAction("知道了", (dialog, index) -> dialog.dismiss());
        builder.create().show();
    }

    private void updateSensorState() {
        // The detector listens only in sensor mode on a device that has the sensor.
        boolean active = session.getMode() == AppSetting.MODE_SENSOR && sensorAvailable;
        if (active) {
            sensor.startListening();
        } else {
            sensor.stopListening();
        }
    }

    private void setMode(int mode) {
        // A request for sensor mode on a device without the sensor only shows a toast; choosing
        // the current mode does nothing.
        if (!sensorAvailable && mode == AppSetting.MODE_SENSOR) {
            showToast("本机无距离传感器，已用手动模式");
            return;
        }
        if (session.getMode() == mode) return;
        session.setMode(mode);
        persistSession();
        updateModeChips();
        updateSensorState();
        if (mode == AppSetting.MODE_SENSOR) {
            showSensorGuide();
        }
    }

    private void hideEncourage() {
        // INVISIBLE keeps the message's space in the layout, so the count view does not shift when
        // it hides.
        tvEncourage.setVisibility(View.INVISIBLE);
    }

    private void exitTraining() {
        int total = totalCount();
        // On the summary the session is already cleared, so leaving only closes the activity.
        if (layerSummary.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }
        // A session with no reps is dropped; otherwise the persisted session is left in place for
        // startResume.
        if (total <= 0) {
            ActiveSession.clear();
        } else {
            showToast("训练进度已保存，可从训练页继续");
        }
        finish();
    }

    @OnClick
    public void onViewClick(View view) {
        // The clicked view is stored in pendingView before dispatchClick; handleClick reads it and
        // then clears it.
        pendingView = view;
        dispatchClick();
    }

    @Override
    protected void handleClick() {
        View view = pendingView;
        // Clicks arriving without a view or a session are ignored.
        if (null == view || null == session) return;
        switch (view.getId()) {
            case R.id.chipSensor:
                setMode(AppSetting.MODE_SENSOR);
                break;
            case R.id.chipManual:
                setMode(AppSetting.MODE_MANUAL);
                break;
            case R.id.btnManual:
                incrementCount();
                break;
            case R.id.btnUndo:
                undoCount();
                break;
            case R.id.btnSetDone:
                completeSet();
                break;
            case R.id.btnEnd:
                confirmEnd();
                break;
            case R.id.btnRestPause:
                toggleRestPause();
                break;
            case R.id.btnRestAdd30:
                addRestTime();
                break;
            case R.id.btnRestSkip:
                skipRest();
                break;
            case R.id.btnSummaryAgain:
                restartSession();
                break;
            case R.id.btnSummaryDone:
                finish();
                break;
        }
        pendingView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // The running set's time is saved when the activity leaves the foreground; rest needs no
        // update because it is kept as wall-clock values.
        if (session != null && session.getPhase() == ActiveSession.PHASE_COUNTING) {
            session.setCurrentSetElapsedMs(SystemClock.elapsedRealtime() - setStartElapsed);
            session.persist();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestEnd(RestAlarmEvent event) {
        // The alarm event counts as the notice already given, so onRestFinished posts no extra
        // notification.
        onRestFinished(true);
    }

    private void onRestFinished(boolean alreadyNotified) {
        // The phase guard makes a second call harmless: when the ticker and the alarm event both
        // end a rest, the first moves to counting and the second returns.
        if (session.getPhase() != ActiveSession.PHASE_RESTING) return;
        ReminderScheduler.cancelRestAlarm(this);
        // A notification is posted only when the ticker ends the rest while the activity is in the
        // background.
        if (!alreadyNotified && !resumed) {
            ReminderScheduler.showRestNotification(this);
        }
        // The end-of-rest vibration of 400 ms fires without checking the vibrate setting.
        VibrationHelper.vibrate(this, 400);
        nextSet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the ticker and any other pending posts on this handler before the views go away.
        handler.removeCallbacksAndMessages(null);
        if (sensor != null) sensor.stopListening();
        if (toneGenerator != null) {
            try {
                toneGenerator.release();
                toneGenerator = null;
            } catch (Exception ignore) {
            }
        }
        SpeechAnnouncer.release();
    }

    /**
     * Holds the clicked view between onViewClick and handleClick, which sets it back to null.
     */
    private View pendingView;
}
