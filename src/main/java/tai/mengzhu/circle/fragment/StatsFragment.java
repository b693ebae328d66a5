/*
 * Fills the statistics screen from TrainingRecords: today's count, sets and streak, all-time
 * totals and duration, a 30-day bar chart, three milestone badges and the full history list.
 * refreshStats rebuilds all of it and runs from initView and on every resume. Deleting goes
 * through the pending-click path: a tap on a child of a list item stores the view and the record,
 * dispatchPendingClick accepts only the delete button and asks for confirmation, and the record is
 * then deleted by its start time before the screen refreshes.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Locale;

import tai.mengzhu.circle.adapter.TrainingRecordAdapter;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.entity.MilestoneFlag;
import tai.mengzhu.circle.entity.TrainingRecord;
import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.util.TrainingRecords;
import tai.mengzhu.circle.view.BarChartView;

/**
 * 统计页：今日总览 + 连续天数 + 柱状图 + 里程碑 + 历史记录（可删除）
 */
public class StatsFragment extends AdFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    // 今日卡
    @BindView(R.id.tvTodayCount)
    TextView tvTodayCount;
    @BindView(R.id.tvStreakDays)
    TextView tvStreakDays;
    @BindView(R.id.tvTodaySets)
    TextView tvTodaySets;


    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    // 图表卡
    @BindView(R.id.barChart)
    BarChartView barChart;

    // 成就卡片
    @BindView(R.id.badgeHundred)
    TextView badgeHundred;
    @BindView(R.id.badgeThousand)
    TextView badgeThousand;
    @BindView(R.id.badgeTenThousand)
    TextView badgeTenThousand;

    @BindView(R.id.tvTotalDuration)
    TextView tvTotalDuration;
    @BindView(R.id.tvTotalTimes)
    TextView tvTotalTimes;

    // 历史记录
    @BindView(R.id.tvHistoryEmpty)
    TextView tvHistoryEmpty;
    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;



    /**
     * 记录当前待处理的记录项（点击删除时使用）
     */
    private TrainingRecord pendingRecord;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * The tapped child view, paired with pendingRecord; both are null when no click is pending.
     */
    private View pendingView;
    private TrainingRecordAdapter historyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stats;
    }

    @Override
    protected void initView() {
        // Posted so the container's width is read after layout rather than the 0 it can have
        // during initView.
        flFeed.post(new Runnable() {
            @Override
            public void run() {
                loadFeedAd(flFeed, QMUIDisplayHelper.pxToDp(flFeed.getWidth()));
            }
        });
        topBar.setTitle(R.string.push_tab_stats);
        rvHistory.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Nested scrolling is turned off so the list hands scrolling to an enclosing scrolling
        // container instead of scrolling on its own.
        rvHistory.setNestedScrollingEnabled(false);
        historyAdapter = new TrainingRecordAdapter();
        rvHistory.setAdapter(historyAdapter);
        // Only taps on an item's child views reach onRecordClick.
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> onRecordClick(adapter, view, position));
        refreshStats();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStats();
    }

    /**
     * Runs on every resume, so the counts, chart and list reflect records added or deleted
     * elsewhere.
     */
    private void refreshStats() {
        // 今日计数、连续天数与组数
        tvTodayCount.setText(String.valueOf(TrainingRecords.getTodayTotalCount()));
        int streak = TrainingRecords.getStreakDays();
        tvStreakDays.setText(String.format(Locale.CHINA, "连续 %d 天", streak));
        tvTodaySets.setText(String.format(Locale.CHINA, "已练 %d 组", TrainingRecords.getTodaySetCount()));

        // 总次数
        tvTotalCount.setText(String.valueOf(TrainingRecords.getAllTimeTotal()));
        tvTotalDuration.setText(String.format(Locale.CHINA, "总时长 %s", DateUtils.formatDuration(TrainingRecords.getTotalDurationSec())));
        tvTotalTimes.setText(String.format(Locale.CHINA, "共 %d 次", TrainingRecords.getRecordCount()));

        // 图表
        barChart.setData(TrainingRecords.getLast30DayTotals());

        updateBadge(badgeHundred, MilestoneFlag.LEVEL_HUNDRED);
        updateBadge(badgeThousand, MilestoneFlag.LEVEL_THOUSAND);
        updateBadge(badgeTenThousand, MilestoneFlag.LEVEL_TEN_THOUSAND);

        // 历史记录
        List<TrainingRecord> all = TrainingRecords.loadAllRecords();
        // The empty hint and the list are toggled as opposites, so exactly one of them is visible.
        historyAdapter.setList(all);
        tvHistoryEmpty.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
        rvHistory.setVisibility(all.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A badge stays green while its milestone flag is set, even after deleting records has dropped
     * the total below target; reaching the target through the total alone also lights it.
     */
    private void updateBadge(TextView badge, int target) {
        boolean reached = MilestoneFlag.isReached(target)
                || TrainingRecords.getAllTimeTotal() >= target;
        int res = reached ? R.drawable.bg_oval_green : R.drawable.bg_oval_gray;
        badge.setBackgroundResource(res);
        badge.setTextColor(context.getColor(reached ? R.color.push_green : R.color.push_text_sub));
    }

    @Subscribe
    public void onEmptyEvent(Object event) {
    }

    /**
     * The tap is recorded first and acted on from dispatchPendingClick.
     */
    private void onRecordClick(BaseQuickAdapter adapter, View view, int position) {
        pendingView = view;
        pendingRecord = historyAdapter.getItem(position);
        triggerPendingClick();
    }

    @Override
    protected void dispatchPendingClick() {
        // A pending click that is not the delete button, or that has no record, is discarded, and
        // both fields are reset.
        if (pendingView == null || pendingView.getId() != R.id.btnDel || pendingRecord == null) {
            pendingView = null;
            pendingRecord = null;
            return;
        }
        // Copied to a local before the fields are cleared, so the dialog action still holds the
        // record.
        TrainingRecord r = pendingRecord;
        pendingRecord = null;
        pendingView = null;
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("删除这条记录")
                .setMessage(String.format(Locale.CHINA,
                        "确定删除 %d 个 · %d 组 的这条记录吗？\n删除不回退已点亮的里程碑。",
                        r.getTotalCount(), r.getSetCount()))
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("删除", (dialog, index) -> onDeleteConfirmed(r, dialog, index))
                .create()
                .show();
    }

    private void onDeleteConfirmed(TrainingRecord r, QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The record is identified by its start time; refreshing afterwards updates the totals,
        // chart, badges and list together.
        TrainingRecords.deleteRecord(r.getStartTime());
        refreshStats();
    }

}
