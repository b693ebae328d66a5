package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.view.RestRingView;

/**
 * Binds the training screen's views onto TrainActivity and routes every button and chip click to
 * onViewClick.
 */
public class TrainActivity_ViewBinding implements Unbinder {
    /**
     * Views that get a listener are kept here so unbind can detach them. Views bound without a
     * listener are not kept.
     */
    private View chipSensorView;
    private View chipManualView;
    private View btnManualView;
    private View btnUndoView;
    private View btnSetDoneView;
    private View btnEndView;
    private View btnRestAdd30View;
    private View btnRestPauseView;
    private View btnRestSkipView;
    private View btnSummaryDoneView;
    private View btnSummaryAgainView;

    /**
     * Every click listener captures trainActivity, so these views keep it referenced until unbind
     * runs.
     */
    public TrainActivity_ViewBinding(final TrainActivity trainActivity, View view) {
        trainActivity.topBar = c_2.c(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        trainActivity.tvSetInfo = c_2.c(view, R.id.tvSetInfo, "field 'tvSetInfo'", TextView.class);
        // The same view instance becomes both the activity field and the listener target, so the
        // field and the click source always match.
        View chipSensor = c_2.b(view, R.id.chipSensor, "field 'chipSensor' and method 'onViewClick'");
        trainActivity.chipSensor = c_2.a(chipSensor, R.id.chipSensor, "field 'chipSensor'", TextView.class);
        chipSensorView = chipSensor;
        chipSensorView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                // All clicks share one handler, so onViewClick has to tell the source apart by the
                // view it receives.
                trainActivity.onViewClick(v);
            }
        });
        View chipManual = c_2.b(view, R.id.chipManual, "field 'chipManual' and method 'onViewClick'");
        trainActivity.chipManual = c_2.a(chipManual, R.id.chipManual, "field 'chipManual'", TextView.class);
        chipManualView = chipManual;
        chipManualView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                trainActivity.onViewClick(v);
            }
        });
        trainActivity.tvCount = c_2.c(view, R.id.tvCount, "field 'tvCount'", TextView.class);
        trainActivity.tvEncourage = c_2.c(view, R.id.tvEncourage, "field 'tvEncourage'", TextView.class);
        trainActivity.tvSessionLimit = c_2.c(view, R.id.tvSessionLimit, "field 'tvSessionLimit'", TextView.class);
        trainActivity.tvSetTimer = c_2.c(view, R.id.tvSetTimer, "field 'tvSetTimer'", TextView.class);
        trainActivity.tvTarget = c_2.c(view, R.id.tvTarget, "field 'tvTarget'", TextView.class);
        trainActivity.tvBlockedHint = c_2.c(view, R.id.tvBlockedHint, "field 'tvBlockedHint'", TextView.class);
        View btnManual = c_2.b(view, R.id.btnManual, "field 'btnManual' and method 'onViewClick'");
        trainActivity.btnManual = c_2.a(btnManual, R.id.btnManual, "field 'btnManual'", TextView.class);
        btnManualView = btnManual;
        btnManualView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                trainActivity.onViewClick(v);
            }
        });
        trainActivity.tvSensorHint = c_2.c(view, R.id.tvSensorHint, "field 'tvSensorHint'", TextView.class);
        View btnUndo = c_2.b(view, R.id.btnUndo, "field 'btnUndo' and method 'onViewClick'");
        trainActivity.btnUndo = c_2.a(btnUndo, R.id.btnUndo, "field 'btnUndo'", TextView.class);
        btnUndoView = btnUndo;
        btnUndoView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                trainActivity.onViewClick(v);
            }
        });
        View btnSetDone = c_2.b(view, R.id.btnSetDone, "field 'btnSetDone' and method 'onViewClick'");
        trainActivity.btnSetDone = c_2.a(btnSetDone, R.id.btnSetDone, "field 'btnSetDone'", TextView.class);
        btnSetDoneView = btnSetDone;
        btnSetDoneView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                trainActivity.onViewClick(v);
            }
        });
        View btnEnd = c_2.b(view, R.id.btnEnd, "field 'btnEnd' and method 'onViewClick'");
        trainActivity.btnEnd = c_2.a(btnEnd, R.id.btnEnd, "field 'btnEnd'", TextView.class);
        btnEndView = btnEnd;
        btnEndView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                trainActivity.onViewClick(v);
            }
        });
        // The three layers are bound as plain View and are not checked against any subclass.
        trainActivity.layerCount = c_2.b(view, R.id.layerCount, "field 'layerCount'");
        trainActivity.layerRest = c_2.b(view, R.id.layerRest, "field 'layerRest'");
        trainActivity.layerSummary = c_2.b(view, R.id.layerSummary, "field 'layerSummary'");
        trainActivity.restRing = c_2.c(view, R.id.restRing, "field 'restRing'", RestRingView.class);
        trainActivity.tvRestNext = c_2.c(view, R.id.tvRestNext, "field 'tvRestNext'", TextView.class);
        trainActivity.tvRestTick = c_2.c(view, R.id.tvRestTick, "field 'tvRestTick'", TextView.class);
        View btnRestAdd30 = c_2.b(view, R.id.btnRestAdd30, "field 'btnRestAdd30' and method 'onViewClick'");
        trainActivity.btnRestAdd30 = c_2.a(btnRestAdd30, R.id.btnRestAdd30, "field 'btnRestAdd30'", TextView.class);
        btnRestAdd30View = btnRestAdd30;
        btnRestAdd30View.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                trainActivity.onViewClick(v);
            }
        });
        View btnRestPause = c_2.b(view, R.id.btnRestPause, "field 'btnRestPause' and method 'onViewClick'");
        trainActivity.btnRestPause = c_2.a(btnRestPause, R.id.btnRestPause, "field 'btnRestPause'", TextView.class);
        btnRestPauseView = btnRestPause;
        btnRestPauseView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                trainActivity.onViewClick(v);
            }
        });
        View btnRestSkip = c_2.b(view, R.id.btnRestSkip, "field 'btnRestSkip' and method 'onViewClick'");
        trainActivity.btnRestSkip = c_2.a(btnRestSkip, R.id.btnRestSkip, "field 'btnRestSkip'", TextView.class);
        btnRestSkipView = btnRestSkip;
        btnRestSkipView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                trainActivity.onViewClick(v);
            }
        });
        trainActivity.tvSumCount = c_2.c(view, R.id.tvSumCount, "field 'tvSumCount'", TextView.class);
        trainActivity.tvSumSets = c_2.c(view, R.id.tvSumSets, "field 'tvSumSets'", TextView.class);
        trainActivity.tvSumDuration = c_2.c(view, R.id.tvSumDuration, "field 'tvSumDuration'", TextView.class);
        trainActivity.tvSumPace = c_2.c(view, R.id.tvSumPace, "field 'tvSumPace'", TextView.class);
        trainActivity.tvSumMilestone = c_2.c(view, R.id.tvSumMilestone, "field 'tvSumMilestone'", TextView.class);
        trainActivity.llSets = c_2.c(view, R.id.llSets, "field 'llSets'", LinearLayout.class);
        // These two buttons are wired for clicks only and have no field on the activity.
        btnSummaryDoneView = c_2.b(view, R.id.btnSummaryDone, "method 'onViewClick'");
        btnSummaryDoneView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                trainActivity.onViewClick(v);
            }
        });
        btnSummaryAgainView = c_2.b(view, R.id.btnSummaryAgain, "method 'onViewClick'");
        btnSummaryAgainView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                trainActivity.onViewClick(v);
            }
        });
    }

    /**
     * Detaches every listener and drops this binding's own view references. The activity's fields
     * still point at their views afterwards.
     */
    @Override
    public void unbind() {
        // unbind must run at most once. Each field is nulled right after use, so a second call
        // would dereference null.
        chipSensorView.setOnClickListener(null);
        chipSensorView = null;
        chipManualView.setOnClickListener(null);
        chipManualView = null;
        btnManualView.setOnClickListener(null);
        btnManualView = null;
        btnUndoView.setOnClickListener(null);
        btnUndoView = null;
        btnSetDoneView.setOnClickListener(null);
        btnSetDoneView = null;
        btnEndView.setOnClickListener(null);
        btnEndView = null;
        btnRestAdd30View.setOnClickListener(null);
        btnRestAdd30View = null;
        btnRestPauseView.setOnClickListener(null);
        btnRestPauseView = null;
        btnRestSkipView.setOnClickListener(null);
        btnRestSkipView = null;
        btnSummaryDoneView.setOnClickListener(null);
        btnSummaryDoneView = null;
        btnSummaryAgainView.setOnClickListener(null);
        btnSummaryAgainView = null;
    }
}
