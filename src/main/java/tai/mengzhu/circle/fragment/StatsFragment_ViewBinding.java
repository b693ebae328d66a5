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

/**
 * Fills every view field of StatsFragment from the given root by resource id. Each id has to exist
 * in that layout, and the class passed with it has to match the field's declared type.
 */
public class StatsFragment_ViewBinding implements Unbinder {
    public StatsFragment_ViewBinding(final StatsFragment target, View view) {
        target.topBar = Utils.c(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.flFeed = Utils.c(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.tvTodayCount = Utils.c(view, R.id.tvTodayCount, "field 'tvTodayCount'", TextView.class);
        target.tvStreakDays = Utils.c(view, R.id.tvStreakDays, "field 'tvStreakDays'", TextView.class);
        target.tvTodaySets = Utils.c(view, R.id.tvTodaySets, "field 'tvTodaySets'", TextView.class);
        target.tvTotalCount = Utils.c(view, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
        target.tvTotalDuration = Utils.c(view, R.id.tvTotalDuration, "field 'tvTotalDuration'", TextView.class);
        target.tvTotalTimes = Utils.c(view, R.id.tvTotalTimes, "field 'tvTotalTimes'", TextView.class);
        // The chart is a custom view, so the element with this id in the layout has to be a
        // BarChartView.
        target.barChart = Utils.c(view, R.id.barChart, "field 'barChart'", BarChartView.class);
        target.badgeHundred = Utils.c(view, R.id.badgeHundred, "field 'badgeHundred'", TextView.class);
        target.badgeThousand = Utils.c(view, R.id.badgeThousand, "field 'badgeThousand'", TextView.class);
        target.badgeTenThousand = Utils.c(view, R.id.badgeTenThousand, "field 'badgeTenThousand'", TextView.class);
        target.tvHistoryEmpty = Utils.c(view, R.id.tvHistoryEmpty, "field 'tvHistoryEmpty'", TextView.class);
        target.rvHistory = Utils.c(view, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
    }

}
