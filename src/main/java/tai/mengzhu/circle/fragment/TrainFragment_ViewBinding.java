/*
 * Wires a TrainFragment to its inflated layout. The constructor assigns the view fields and
 * attaches a debouncing click listener to each of the seven clickable views, and unbind later
 * detaches them. Every listener forwards to the fragment's onViewClick, which routes by view id,
 * so all click handling stays in the fragment.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class TrainFragment_ViewBinding implements Unbinder {
    /**
     * Each clickable view is kept in its own field here only so unbind can remove its listener;
     * these fields are separate from the fragment's own.
     */
    private View cardSensorView;
    private View cardManualView;
    private View rowSetsView;
    private View rowTargetView;
    private View rowRestView;
    private View btnStartView;
    private View btnResumeView;

    public TrainFragment_ViewBinding(final TrainFragment target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.cardResume = Utils.findRequiredView(view, R.id.cardResume, "field 'cardResume'");
        target.tvResumeInfo = Utils.findRequiredViewAsType(view, R.id.tvResumeInfo, "field 'tvResumeInfo'", TextView.class);
        // cardSensor is both a fragment field (its visibility is toggled) and a click target, so
        // one lookup feeds both. The description string names both for the error thrown if the id
        // is missing.
        cardSensorView = target.cardSensor = Utils.findRequiredView(view, R.id.cardSensor, "field 'cardSensor' and method 'onViewClick'");
        // ButterKnife's DebouncingOnClickListener drops clicks that follow another in quick
        // succession, so a double tap does not open two dialogs or start two sessions. doClick
        // receives the tapped view, which onViewClick uses to choose the action by id.
        cardSensorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.tvNoSensor = Utils.findRequiredViewAsType(view, R.id.tvNoSensor, "field 'tvNoSensor'", TextView.class);
        target.tvSets = Utils.findRequiredViewAsType(view, R.id.tvSets, "field 'tvSets'", TextView.class);
        target.tvTargetCfg = Utils.findRequiredViewAsType(view, R.id.tvTargetCfg, "field 'tvTargetCfg'", TextView.class);
        target.tvRestCfg = Utils.findRequiredViewAsType(view, R.id.tvRestCfg, "field 'tvRestCfg'", TextView.class);
        // The remaining rows and buttons are looked up only for their listeners and are not stored
        // on the fragment.
        cardManualView = Utils.findRequiredView(view, R.id.cardManual, "method 'onViewClick'");
        cardManualView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        rowSetsView = Utils.findRequiredView(view, R.id.rowSets, "method 'onViewClick'");
        rowSetsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        rowTargetView = Utils.findRequiredView(view, R.id.rowTarget, "method 'onViewClick'");
        rowTargetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        rowRestView = Utils.findRequiredView(view, R.id.rowRest, "method 'onViewClick'");
        rowRestView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        btnStartView = Utils.findRequiredView(view, R.id.btnStart, "method 'onViewClick'");
        btnStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        btnResumeView = Utils.findRequiredView(view, R.id.btnResume, "method 'onViewClick'");
        btnResumeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    /**
     * Detaches every listener and drops this binding's view references. Must run only once, as the
     * fields are nulled.
     */
    @Override
    public void unbind() {
        // Each listener is removed before its field is nulled, because the field is this binding's
        // only reference to that view.
        cardSensorView.setOnClickListener(null);
        cardSensorView = null;
        cardManualView.setOnClickListener(null);
        cardManualView = null;
        rowSetsView.setOnClickListener(null);
        rowSetsView = null;
        rowTargetView.setOnClickListener(null);
        rowTargetView = null;
        rowRestView.setOnClickListener(null);
        rowRestView = null;
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        btnResumeView.setOnClickListener(null);
        btnResumeView = null;
    }
}
