/*
 * Wires the training screen's layout to TrainActivity. The constructor looks up each view by id,
 * stores it in the activity's fields, and attaches a debounced click listener to every button and
 * chip; all of those listeners forward to the one onViewClick method. The counting, rest and
 * summary layers are bound as plain views. unbind reverses only the listener side: it detaches
 * each listener and drops the binding's own references, and it leaves the activity's view fields
 * as they are.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.view.RestRingView;

public class TrainActivity_ViewBinding implements Unbinder {
    /**
     * Each clickable view is kept here only so unbind can remove its listener; views without a
     * listener are handed to the activity and not remembered by the binding.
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
     * trainActivity is final because every anonymous listener below captures it, so until unbind
     * runs the views keep the activity reachable through those listeners.
     */
    public TrainActivity_ViewBinding(final TrainActivity trainActivity, View view) {
        trainActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        trainActivity.tvSetInfo = Utils.findRequiredViewAsType(view, R.id.tvSetInfo, "field 'tvSetInfo'", TextView.class);
        // The lookup and the cast are split so the uncast View can be stored for unbind while the
        // activity receives it typed as TextView. The description string names both the field and
        // the method, so an error about a missing view reports both.
        View chipSensor = Utils.findRequiredView(view, R.id.chipSensor, "field 'chipSensor' and method 'onViewClick'");
        trainActivity.chipSensor = Utils.castView(chipSensor, R.id.chipSensor, "field 'chipSensor'", TextView.class);
        chipSensorView = chipSensor;
        // A debounced listener drops a further click that arrives before the library re-enables
        // clicks, so a fast double tap on the chip reaches onViewClick once.
        chipSensorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                trainActivity.onViewClick(v);
            }
        });
        // Both chips share onViewClick, so the activity can only tell them apart by the id of the
        // view it receives.
        View chipManual = Utils.findRequiredView(view, R.id.chipManual, "field 'chipManual' and method 'onViewClick'");
        trainActivity.chipManual = Utils.castView(chipManual, R.id.chipManual, "field 'chipManual'", TextView.class);
        chipManualView = chipManual;
        chipManualView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                trainActivity.onViewClick(v);
            }
        });
        // Display-only text views get no listener and are not tracked, so unbind leaves them
        // alone.
        trainActivity.tvCount = Utils.findRequiredViewAsType(view, R.id.tvCount, "field 'tvCount'", TextView.class);
        trainActivity.tvEncourage = Utils.findRequiredViewAsType(view, R.id.tvEncourage, "field 'tvEncourage'", TextView.class);
        trainActivity.tvSessionLimit = Utils.findRequiredViewAsType(view, R.id.tvSessionLimit, "field 'tvSessionLimit'", TextView.class);
        trainActivity.tvSetTimer = Utils.findRequiredViewAsType(view, R.id.tvSetTimer, "field 'tvSetTimer'", TextView.class);
        trainActivity.tvTarget = Utils.findRequiredViewAsType(view, R.id.tvTarget, "field 'tvTarget'", TextView.class);
        trainActivity.tvBlockedHint = Utils.findRequiredViewAsType(view, R.id.tvBlockedHint, "field 'tvBlockedHint'", TextView.class);
        // As with the chips, onViewClick receives the clicked view and has to tell these buttons
        // apart by its id.
        View btnManual = Utils.findRequiredView(view, R.id.btnManual, "field 'btnManual' and method 'onViewClick'");
        trainActivity.btnManual = Utils.castView(btnManual, R.id.btnManual, "field 'btnManual'", TextView.class);
        btnManualView = btnManual;
        btnManualView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                trainActivity.onViewClick(v);
            }
        });
        trainActivity.tvSensorHint = Utils.findRequiredViewAsType(view, R.id.tvSensorHint, "field 'tvSensorHint'", TextView.class);
        View btnUndo = Utils.findRequiredView(view, R.id.btnUndo, "field 'btnUndo' and method 'onViewClick'");
        trainActivity.btnUndo = Utils.castView(btnUndo, R.id.btnUndo, "field 'btnUndo'", TextView.class);
        btnUndoView = btnUndo;
        btnUndoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                trainActivity.onViewClick(v);
            }
        });
        View btnSetDone = Utils.findRequiredView(view, R.id.btnSetDone, "field 'btnSetDone' and method 'onViewClick'");
        trainActivity.btnSetDone = Utils.castView(btnSetDone, R.id.btnSetDone, "field 'btnSetDone'", TextView.class);
        btnSetDoneView = btnSetDone;
        btnSetDoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                trainActivity.onViewClick(v);
            }
        });
        View btnEnd = Utils.findRequiredView(view, R.id.btnEnd, "field 'btnEnd' and method 'onViewClick'");
        trainActivity.btnEnd = Utils.castView(btnEnd, R.id.btnEnd, "field 'btnEnd'", TextView.class);
        btnEndView = btnEnd;
        btnEndView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                trainActivity.onViewClick(v);
            }
        });
        // The three layers are bound without a cast, so findRequiredView accepts whatever view
        // type the layout uses for them.
        trainActivity.layerCount = Utils.findRequiredView(view, R.id.layerCount, "field 'layerCount'");
        trainActivity.layerRest = Utils.findRequiredView(view, R.id.layerRest, "field 'layerRest'");
        trainActivity.layerSummary = Utils.findRequiredView(view, R.id.layerSummary, "field 'layerSummary'");
        // The layout must declare this view as RestRingView or a subclass; otherwise the cast
        // inside findRequiredViewAsType fails when the binding is built.
        trainActivity.restRing = Utils.findRequiredViewAsType(view, R.id.restRing, "field 'restRing'", RestRingView.class);
        trainActivity.tvRestNext = Utils.findRequiredViewAsType(view, R.id.tvRestNext, "field 'tvRestNext'", TextView.class);
        trainActivity.tvRestTick = Utils.findRequiredViewAsType(view, R.id.tvRestTick, "field 'tvRestTick'", TextView.class);
        // Rest-screen buttons follow the same pattern: a typed field for the activity, the raw
        // view kept for unbind, and clicks forwarded to onViewClick.
        View btnRestAdd30 = Utils.findRequiredView(view, R.id.btnRestAdd30, "field 'btnRestAdd30' and method 'onViewClick'");
        trainActivity.btnRestAdd30 = Utils.castView(btnRestAdd30, R.id.btnRestAdd30, "field 'btnRestAdd30'", TextView.class);
        btnRestAdd30View = btnRestAdd30;
        btnRestAdd30View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                trainActivity.onViewClick(v);
            }
        });
        View btnRestPause = Utils.findRequiredView(view, R.id.btnRestPause, "field 'btnRestPause' and method 'onViewClick'");
        trainActivity.btnRestPause = Utils.castView(btnRestPause, R.id.btnRestPause, "field 'btnRestPause'", TextView.class);
        btnRestPauseView = btnRestPause;
        btnRestPauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                trainActivity.onViewClick(v);
            }
        });
        View btnRestSkip = Utils.findRequiredView(view, R.id.btnRestSkip, "field 'btnRestSkip' and method 'onViewClick'");
        trainActivity.btnRestSkip = Utils.castView(btnRestSkip, R.id.btnRestSkip, "field 'btnRestSkip'", TextView.class);
        btnRestSkipView = btnRestSkip;
        btnRestSkipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                trainActivity.onViewClick(v);
            }
        });
        // Summary fields are assigned without listeners; llSets must be a LinearLayout in the
        // layout or the cast fails.
        trainActivity.tvSumCount = Utils.findRequiredViewAsType(view, R.id.tvSumCount, "field 'tvSumCount'", TextView.class);
        trainActivity.tvSumSets = Utils.findRequiredViewAsType(view, R.id.tvSumSets, "field 'tvSumSets'", TextView.class);
        trainActivity.tvSumDuration = Utils.findRequiredViewAsType(view, R.id.tvSumDuration, "field 'tvSumDuration'", TextView.class);
        trainActivity.tvSumPace = Utils.findRequiredViewAsType(view, R.id.tvSumPace, "field 'tvSumPace'", TextView.class);
        trainActivity.tvSumMilestone = Utils.findRequiredViewAsType(view, R.id.tvSumMilestone, "field 'tvSumMilestone'", TextView.class);
        trainActivity.llSets = Utils.findRequiredViewAsType(view, R.id.llSets, "field 'llSets'", LinearLayout.class);
        // The two summary buttons have no field in the activity, so only the listener is attached
        // and the raw view is stored for unbind. Their description string therefore names just the
        // method.
        btnSummaryDoneView = Utils.findRequiredView(view, R.id.btnSummaryDone, "method 'onViewClick'");
        btnSummaryDoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                trainActivity.onViewClick(v);
            }
        });
        // The second summary button is handled the same way, through the single onViewClick entry
        // point.
        btnSummaryAgainView = Utils.findRequiredView(view, R.id.btnSummaryAgain, "method 'onViewClick'");
        btnSummaryAgainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                trainActivity.onViewClick(v);
            }
        });
    }

    /**
     * Expects one call after the constructor. Every tracked field is null afterwards, so a second
     * call would dereference null. Removing each listener breaks the link from the views back to
     * the activity.
     */
    @Override
    public void unbind() {
        // Passing null replaces the debounced listener, so a click after unbind does nothing
        // instead of calling onViewClick.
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
