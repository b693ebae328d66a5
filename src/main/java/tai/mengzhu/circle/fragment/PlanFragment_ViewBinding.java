/*
 * Connects a PlanFragment to its inflated layout: the constructor finds each view by id in source,
 * assigns it to the matching field of target, and attaches click listeners to the start button and
 * the three plan cards that forward to onViewClick. Those four views are kept in fields so unbind
 * can detach their listeners and drop the references. Every lookup is a required one, so a layout
 * lacking any of these ids fails at binding time rather than later when the view is used.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PlanFragment_ViewBinding implements Unbinder {
  private View btnPlanStartView;

  private View cardPlanZero21View;

  private View cardPlanAdv8View;

  private View cardPlanDaily5View;

  public PlanFragment_ViewBinding(final PlanFragment target, View source) {
    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.tvPlanEmpty = Utils.findRequiredViewAsType(source, R.id.tvPlanEmpty, "field 'tvPlanEmpty'", TextView.class);
    target.chipPlanZero21 = Utils.findRequiredViewAsType(source, R.id.chipPlanZero21, "field 'chipPlanZero21'", TextView.class);
    target.chipPlanAdv8 = Utils.findRequiredViewAsType(source, R.id.chipPlanAdv8, "field 'chipPlanAdv8'", TextView.class);
    target.chipPlanDaily5 = Utils.findRequiredViewAsType(source, R.id.chipPlanDaily5, "field 'chipPlanDaily5'", TextView.class);
    target.cardToday = Utils.findRequiredView(source, R.id.cardToday, "field 'cardToday'");
    target.tvPlanDayTitle = Utils.findRequiredViewAsType(source, R.id.tvPlanDayTitle, "field 'tvPlanDayTitle'", TextView.class);
    target.tvPlanTask = Utils.findRequiredViewAsType(source, R.id.tvPlanTask, "field 'tvPlanTask'", TextView.class);
    target.tvPlanChecked = Utils.findRequiredViewAsType(source, R.id.tvPlanChecked, "field 'tvPlanChecked'", TextView.class);
    // The start button is both a bound field and a click source, so it is looked up once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.btnPlanStart, "field 'btnPlanStart' and method 'onViewClick'");
    target.btnPlanStart = Utils.castView(view, R.id.btnPlanStart, "field 'btnPlanStart'", TextView.class);
    btnPlanStartView = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset has been posted to
    // the main thread, so a quick burst of taps yields a single onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.cardProgress = Utils.findRequiredView(source, R.id.cardProgress, "field 'cardProgress'");
    target.tvProgressText = Utils.findRequiredViewAsType(source, R.id.tvProgressText, "field 'tvProgressText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.llDots, "field 'llDots'", LinearLayout.class);
    target.cardBadge = Utils.findRequiredView(source, R.id.cardBadge, "field 'cardBadge'");
    target.tvBadgeInfo = Utils.findRequiredViewAsType(source, R.id.tvBadgeInfo, "field 'tvBadgeInfo'", TextView.class);
    // The plan cards are click sources only; the fragment has no fields for them, so only the
    // listener's view reference is stored.
    view = Utils.findRequiredView(source, R.id.cardPlanZero21, "method 'onViewClick'");
    cardPlanZero21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardPlanAdv8, "method 'onViewClick'");
    cardPlanAdv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardPlanDaily5, "method 'onViewClick'");
    cardPlanDaily5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Only the four click listeners are detached; the fragment's view fields stay assigned. Each
    // reference is nulled after use, so unbind is meant to run once.
    btnPlanStartView.setOnClickListener(null);
    btnPlanStartView = null;
    cardPlanZero21View.setOnClickListener(null);
    cardPlanZero21View = null;
    cardPlanAdv8View.setOnClickListener(null);
    cardPlanAdv8View = null;
    cardPlanDaily5View.setOnClickListener(null);
    cardPlanDaily5View = null;
  }
}
