/*
 * Lets the user set up a push-up session (sets, per-set target, rest between sets), pick a
 * counting mode, and then launches TrainActivity. Clicks from the binding all arrive at
 * onViewClick, which stores the view and hands off to the inherited triggerPendingClick.
 * dispatchPendingClick then routes the stored view by id to a picker, a mode choice, start or
 * resume. Before a new session starts, resolveUnfinishedThen checks ActiveSession for a saved
 * unfinished one and asks whether to resume it or archive and discard it. The three config fields
 * are shared by the pickers, refreshSummary and startTraining, and each change goes through
 * refreshSummary so the labels match the fields.
 */
package tai.mengzhu.circle.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

import tai.mengzhu.circle.activty.TrainActivity;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.util.ProximityDetector;
import tai.mengzhu.circle.util.TrainingRecords;
import tai.mengzhu.circle.entity.ActiveSession;
import tai.mengzhu.circle.entity.AppSetting;

public class TrainFragment extends AdFragment {

    /**
     * Parallel to restValues: label i describes value i, and the last pair is the custom entry.
     */
    private static final String[] restLabels = {"30 秒", "60 秒", "90 秒", "120 秒", "自定义"};
    /**
     * The -1 in the final slot never becomes a rest time, because onRestPicked treats that index
     * as "open the custom dialog". For example, picking index 2 sets restSeconds to 90.
     */
    private static final int[] restValues = {30, 60, 90, 120, -1};

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.cardResume)
    View cardResume;
    @BindView(R.id.tvResumeInfo)
    TextView tvResumeInfo;
    @BindView(R.id.cardSensor)
    View cardSensor;
    @BindView(R.id.tvNoSensor)
    TextView tvNoSensor;
    @BindView(R.id.tvSets)
    TextView tvSets;
    @BindView(R.id.tvTargetCfg)
    TextView tvTargetCfg;
    @BindView(R.id.tvRestCfg)
    TextView tvRestCfg;

    /**
     * targetCount 0 means no per-set target, as both refreshSummary and the target picker title
     * show.
     */
    private int setCount = 3;
    private int targetCount = 15;
    private int restSeconds = 60;
    /**
     * Holds the view from the latest onViewClick until dispatchPendingClick handles it and sets it
     * back to null; a second click before dispatch replaces it.
     */
    private View pendingClickView;

    private void onRestPicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This compares against the last index rather than checking for -1, so the custom entry
        // must stay last in both arrays.
        if (which == restValues.length - 1) {
            showCustomRestDialog();
        } else {
            restSeconds = restValues[which];
            refreshSummary();
        }
    }

    private void applySetCount(int value) {
        setCount = value;
        refreshSummary();
    }

    private void applyTargetCount(int value) {
        targetCount = value;
        refreshSummary();
    }

    private void startSensorCounting(int countMode) {
        // The sensor and manual starts pass the same fixed arguments (one set, then zeros, -1 and
        // null), so the configured sets, target and rest are not used on these paths; only
        // countMode differs.
        TrainActivity.startTraining(context, countMode, 1, 0, 0, 0, -1, null);
    }

    private void confirmThenStartSensor(int countMode) {
        resolveUnfinishedThen(() -> startSensorCounting(countMode));
    }

    private void startManualTraining(int countMode) {
        TrainActivity.startTraining(context, countMode, 1, 0, 0, 0, -1, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train;
    }

    @Override
    protected void initView() {
        // Posting defers the ad load until after layout, because flFeed's width is 0 before then;
        // the pixel width is converted to dp for loadFeedAd.
        flFeed.post(new Runnable() {
            @Override
            public void run() {
                loadFeedAd(flFeed, QMUIDisplayHelper.pxToDp(flFeed.getWidth()));
            }
        });
        topBar.setTitle(R.string.push_tab_train);

        AppSetting settings = AppSetting.get();
        // Only the rest time is restored from AppSetting; sets and target reset to 3 and 15 each
        // time the view is initialised.
        restSeconds = settings.getRestSec();
        setCount = 3;
        targetCount = 15;
        refreshSummary();

        // Without a proximity sensor the sensor card is hidden and a notice is shown instead, so
        // sensor mode cannot be picked from this screen on such devices.
        boolean proximity = ProximityDetector.hasProximitySensor(context);
        cardSensor.setVisibility(proximity ? View.VISIBLE : View.GONE);
        tvNoSensor.setVisibility(proximity ? View.GONE : View.VISIBLE);

        refreshResumeCard();
    }

    @Override
    protected void dispatchPendingClick() {
        View view = pendingClickView;
        if (view == null) return;
        switch (view.getId()) {
            case R.id.rowSets:
                showSetsPicker();
                break;
            case R.id.rowTarget:
                showTargetPicker();
                break;
            case R.id.rowRest:
                showRestPicker();
                break;
            case R.id.cardSensor:
                onModeChosen(AppSetting.MODE_SENSOR);
                break;
            case R.id.cardManual:
                onModeChosen(AppSetting.MODE_MANUAL);
                break;
            case R.id.btnStart:
                // Start goes through the unfinished-session check first, so a saved session is
                // either resumed or archived before a new one is launched.
                resolveUnfinishedThen(() -> startTraining());
                break;
            case R.id.btnResume:
                // Resume skips the check and opens the saved session directly.
                TrainActivity.startResume(context);
                break;
            default:
                break;
        }
        // Cleared after routing so the same click is not handled twice.
        pendingClickView = null;
    }

    @Subscribe
    public void onEmptyEvent(Object event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the saved session on every resume so the resume card appears or disappears to
        // match what ActiveSession.load now returns.
        refreshResumeCard();
    }

    @OnClick
    public void onViewClick(View view) {
        // The click is not acted on here; it is stored and passed to the inherited
        // triggerPendingClick, and dispatchPendingClick does the routing.
        pendingClickView = view;
        triggerPendingClick();
    }

    private void refreshSummary() {
        tvSets.setText(String.format(Locale.CHINA, "%d 组", setCount));
        tvTargetCfg.setText(targetCount == 0 ? "不限" : String.format(Locale.CHINA, "%d 个", targetCount));
        tvRestCfg.setText(String.format(Locale.CHINA, "%d 秒", restSeconds));
    }

    private void refreshResumeCard() {
        ActiveSession saved = ActiveSession.load();
        if (saved == null) {
            cardResume.setVisibility(View.GONE);
            return;
        }
        cardResume.setVisibility(View.VISIBLE);
        // The index is zero-based, so +1 gives the set shown to the user, capped at the planned
        // count. Index 2 of 3 shows set 3, and index 3 of 3 (past the last set) still shows set 3
        // rather than 4.
        int displaySet = Math.min(saved.getCurrentSetIndex() + 1, saved.getSetPlanCount());
        tvResumeInfo.setText(String.format(Locale.CHINA,
                "上次未完成 · 第 %d 组 / 共 %d 组",
                displaySet, saved.getSetPlanCount()));
    }

    private void showRestPicker() {
        // Stays -1 when restSeconds is a custom value such as 45, leaving no item checked.
        int checked = -1;
        for (int index = 0; index < restValues.length; index++) {
            if (restValues[index] == restSeconds) {
                checked = index;
                break;
            }
        }
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(context);
        builder.setTitle("组间休息");
        builder.setCheckedIndex(checked);
        builder.addItems(restLabels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onRestPicked(dialog, which);
            }
        });
        builder.create().show();
    }

    private void showCustomRestDialog() {
        QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(context);
        dialogBuilder.setTitle("自定义休息（秒）");
        dialogBuilder.setPlaceholder("30 - 300 秒");
        // Pre-fills the current rest value, so confirming without editing keeps it if it lies
        // within 30-300.
        dialogBuilder.setDefaultText(String.valueOf(restSeconds));
        dialogBuilder.addAction("取消", (dialog, which) -> dialog.dismiss());
        // The confirm action does not dismiss by itself; validateCustomRest dismisses only on
        // valid input, so an invalid entry leaves the dialog open and shows a tip.
        dialogBuilder.addAction("确定", (dialog, which) -> validateCustomRest(dialogBuilder, dialog, which));
        dialogBuilder.create().show();
    }

    private void showSensorGuideOnce(Runnable onReady) {
        SharedPreferences preferences = context.getSharedPreferences("push_pref", Context.MODE_PRIVATE);
        if (preferences.getBoolean("push_sensor_guide_shown", false)) {
            onReady.run();
            return;
        }
        // The flag is written before the dialog is shown, so the guide appears at most once. On
        // later calls onReady runs at once; the first time, it runs only from the dialog's button.
        preferences.edit().putBoolean("push_sensor_guide_shown", true).apply();
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(context);
        dialogBuilder.setTitle("传感器计数 · 三步开始");
        dialogBuilder.setMessage("1. 手机平放地面，屏幕朝上\n"
                + "2. 摆好俯卧撑姿势，头胸位于屏幕上方\n"
                + "3. 起身靠近屏幕，再撑起离开——一个来回计一个\n\n"
                + "每次接近需保持 200 毫秒以上，快速抖动不误计。");
        dialogBuilder.addAction("知道了", (dialog, which) -> {
            dialog.dismiss();
            onReady.run();
        });
        dialogBuilder.create().show();
    }

    private void onModeChosen(int countMode) {
        if (countMode == AppSetting.MODE_SENSOR) {
            // Sensor mode shows the one-time guide first, then the unfinished-session check, then
            // starts counting; manual mode goes straight to the check.
            showSensorGuideOnce(() -> confirmThenStartSensor(countMode));
        } else {
            resolveUnfinishedThen(() -> startManualTraining(countMode));
        }
    }

    private void startTraining() {
        AppSetting settings = AppSetting.get();
        // Unlike the sensor and manual card paths, this uses the configured sets, target and rest,
        // with the mode taken from AppSetting.
        TrainActivity.startTraining(context, settings.getCountMode(), setCount, targetCount, restSeconds,
                0, -1, null);
    }

    private void showNumberPicker(String title, int min, int max, int value, IntValueCallback callback) {
        NumberPicker numberPicker = new NumberPicker(context);
        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(max);
        // Clamps the start value into range: value 15 with range 1-10 starts at 10. Wrapping is
        // off, so the wheel stops at both ends.
        numberPicker.setValue(Math.min(Math.max(value, min), max));
        numberPicker.setWrapSelectorWheel(false);

        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        int padding = dpToPx(16);
        container.setPadding(padding, dpToPx(8), padding, dpToPx(8));
        container.addView(numberPicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(title);
        alertBuilder.setView(container);
        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the picker only when the positive button is pressed; cancel has no
                // listener, so the field stays unchanged.
                callback.onValuePicked(numberPicker.getValue());
            }
        });
        alertBuilder.setNegativeButton("取消", null);
        alertBuilder.show();
    }

    private int dpToPx(int dp) {
        // Rounds dp times screen density; for example, 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void showSetsPicker() {
        showNumberPicker("组数（1-10 组）", 1, 10, setCount, new IntValueCallback() {
            @Override
            public void onValuePicked(int value) {
                applySetCount(value);
            }
        });
    }

    private void showTargetPicker() {
        // The range starts at 0 so the no-target value can be picked.
        showNumberPicker("每组目标（0 为不限）", 0, 100, targetCount, new IntValueCallback() {
            @Override
            public void onValuePicked(int value) {
                applyTargetCount(value);
            }
        });
    }

    /**
     * 存在未完成的训练时先询问：继续上次，或把上次已有的计数保存为记录、清除旧会话后开始新的。
     */
    private void resolveUnfinishedThen(Runnable onResolved) {
        final ActiveSession saved = ActiveSession.load();
        if (saved == null) {
            onResolved.run();
            return;
        }
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(context);
        dialogBuilder.setTitle("有未完成的训练");
        dialogBuilder.setMessage("检测到上次训练尚未结算。继续上次，还是开始新的？\n"
                + "（开始新的会先把上次已完成的计数保存为记录）");
        dialogBuilder.addAction("继续上次", (dialog, which) -> openResumeSession(dialog, which));
        dialogBuilder.addAction("开始新的", (dialog, which) -> {
            dialog.dismiss();
            // The old session is saved as a record only if it has progress: a nonzero current
            // count or at least one completed set count. An empty session is cleared without a
            // record. Saving comes before ActiveSession.clear so progress is kept, and clearing
            // comes before onResolved so the new start finds no saved session.
            if (saved.getCurrentCount() > 0 || !saved.getSetCounts().isEmpty()) {
                TrainingRecords.saveSession(saved);
            }
            ActiveSession.clear();
            onResolved.run();
        });
        dialogBuilder.create().show();
    }

    private void openResumeSession(QMUIDialog dialog, int which) {
        dialog.dismiss();
        TrainActivity.startResume(context);
    }

    private void validateCustomRest(QMUIDialog.EditTextDialogBuilder dialogBuilder, QMUIDialog dialog, int which) {
        EditText editText = dialogBuilder.getEditText();
        String input = editText != null ? editText.getText().toString() : "";
        try {
            // Trimming means " 45 " is accepted; non-numeric text makes parseInt throw, which is
            // caught below and treated like an out-of-range number.
            int value = Integer.parseInt(input != null ? input.trim() : "");
            // Both ends are inclusive: 30 and 300 pass, while 29 and 301 fall through to the tip.
            if (value >= 30 && value <= 300) {
                restSeconds = value;
                refreshSummary();
                dialog.dismiss();
                return;
            }
        } catch (Exception e) {
            // Show validation message below.
        }
        showTip("请输入 30-300 之间的秒数");
    }

    /**
     * Lets showNumberPicker report the chosen value without knowing which field it sets.
     */
    private interface IntValueCallback {
        void onValuePicked(int value);
    }

}
