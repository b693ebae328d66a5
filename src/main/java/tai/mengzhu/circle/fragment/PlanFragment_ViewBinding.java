package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds PlanFragment's views and routes all four clickable views to its single onViewClick, which
 * tells them apart by view id.
 */
public class PlanFragment_ViewBinding implements Unbinder {
  private View btnPlanStartView;

  private View cardPlanZero21View;

  private View cardPlanAdv8View;

  private View cardPlanDaily5View;

  public PlanFragment_ViewBinding(final PlanFragment target, View source) {
    View view;
    target.topBar = c_2.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.flFeed = c_2.c(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.tvPlanEmpty = c_2.c(source, R.id.tvPlanEmpty, "field 'tvPlanEmpty'", TextView.class);
    target.chipPlanZero21 = c_2.c(source, R.id.chipPlanZero21, "field 'chipPlanZero21'", TextView.class);
    target.chipPlanAdv8 = c_2.c(source, R.id.chipPlanAdv8, "field 'chipPlanAdv8'", TextView.class);
    target.chipPlanDaily5 = c_2.c(source, R.id.chipPlanDaily5, "field 'chipPlanDaily5'", TextView.class);
    target.cardToday = c_2.b(source, R.id.cardToday, "field 'cardToday'");
    target.tvPlanDayTitle = c_2.c(source, R.id.tvPlanDayTitle, "field 'tvPlanDayTitle'", TextView.class);
    target.tvPlanTask = c_2.c(source, R.id.tvPlanTask, "field 'tvPlanTask'", TextView.class);
    target.tvPlanChecked = c_2.c(source, R.id.tvPlanChecked, "field 'tvPlanChecked'", TextView.class);
    // The start button is both a bound field and a click source, so one view serves both.
    view = c_2.b(source, R.id.btnPlanStart, "field 'btnPlanStart' and method 'onViewClick'");
    target.btnPlanStart = c_2.a(view, R.id.btnPlanStart, "field 'btnPlanStart'", TextView.class);
    btnPlanStartView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
    target.cardProgress = c_2.b(source, R.id.cardProgress, "field 'cardProgress'");
    target.tvProgressText = c_2.c(source, R.id.tvProgressText, "field 'tvProgressText'", TextView.class);
    target.progressBar = c_2.c(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llDots = c_2.c(source, R.id.llDots, "field 'llDots'", LinearLayout.class);
    target.cardBadge = c_2.b(source, R.id.cardBadge, "field 'cardBadge'");
    target.tvBadgeInfo = c_2.c(source, R.id.tvBadgeInfo, "field 'tvBadgeInfo'", TextView.class);
    // The plan cards get no field. Only their views are kept, so that unbind can detach the
    // listeners.
    view = c_2.b(source, R.id.cardPlanZero21, "method 'onViewClick'");
    cardPlanZero21View = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
    view = c_2.b(source, R.id.cardPlanAdv8, "method 'onViewClick'");
    cardPlanAdv8View = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
    view = c_2.b(source, R.id.cardPlanDaily5, "method 'onViewClick'");
    cardPlanDaily5View = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Detaches every listener and drops the view references. A second call would dereference the
    // nulled fields, so unbind must run only once.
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
