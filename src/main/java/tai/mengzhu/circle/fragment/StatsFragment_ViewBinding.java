/*
 * Looks up each view the stats screen needs in an inflated layout and assigns it to the matching
 * field of a StatsFragment. All lookups happen eagerly in the constructor, so the fragment's
 * fields are set as soon as this object exists, and no listeners are attached.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.view.BarChartView;

public class StatsFragment_ViewBinding implements Unbinder {
    /**
     * Each findRequiredViewAsType call finds the id under view and casts it to the given class. If
     * the id is absent or the type differs, it throws, using the quoted field description in the
     * message. A layout missing any of these ids therefore fails here rather than later with a
     * null field.
     */
    public StatsFragment_ViewBinding(final StatsFragment target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.tvTodayCount = Utils.findRequiredViewAsType(view, R.id.tvTodayCount, "field 'tvTodayCount'", TextView.class);
        target.tvStreakDays = Utils.findRequiredViewAsType(view, R.id.tvStreakDays, "field 'tvStreakDays'", TextView.class);
        target.tvTodaySets = Utils.findRequiredViewAsType(view, R.id.tvTodaySets, "field 'tvTodaySets'", TextView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(view, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
        target.tvTotalDuration = Utils.findRequiredViewAsType(view, R.id.tvTotalDuration, "field 'tvTotalDuration'", TextView.class);
        target.tvTotalTimes = Utils.findRequiredViewAsType(view, R.id.tvTotalTimes, "field 'tvTotalTimes'", TextView.class);
        // barChart is cast to the app's own BarChartView, so the layout must declare that custom
        // class at this id rather than a plain view.
        target.barChart = Utils.findRequiredViewAsType(view, R.id.barChart, "field 'barChart'", BarChartView.class);
        target.badgeHundred = Utils.findRequiredViewAsType(view, R.id.badgeHundred, "field 'badgeHundred'", TextView.class);
        target.badgeThousand = Utils.findRequiredViewAsType(view, R.id.badgeThousand, "field 'badgeThousand'", TextView.class);
        target.badgeTenThousand = Utils.findRequiredViewAsType(view, R.id.badgeTenThousand, "field 'badgeTenThousand'", TextView.class);
        target.tvHistoryEmpty = Utils.findRequiredViewAsType(view, R.id.tvHistoryEmpty, "field 'tvHistoryEmpty'", TextView.class);
        target.rvHistory = Utils.findRequiredViewAsType(view, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
    }

    /**
     * No listeners are attached here, so there is nothing to detach.
     */
    @Override
    public void unbind() {
    }
}
