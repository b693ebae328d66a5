/*
 * Shows the user's current training plan: which plan is active, today's task, overall progress,
 * the last seven days of check-ins and a completion badge, and lets the user switch plans or start
 * today's session. refreshUi rebuilds every view from PlanProgress.current() and runs from
 * initView and on every onResume, so returning from training shows fresh data. Clicks on the three
 * plan cards and the start button are not handled at once: onViewClick stores the view, and
 * dispatchPendingClick later routes it to switchPlan or onStartClick. Starting training first
 * settles any unfinished ActiveSession through a dialog, then launches TrainActivity.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Locale;

import tai.mengzhu.circle.activty.TrainActivity;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.entity.ActiveSession;
import tai.mengzhu.circle.entity.AppSetting;
import tai.mengzhu.circle.entity.PlanProgress;
import tai.mengzhu.circle.util.DateUtils;
import tai.mengzhu.circle.util.TrainingPlans;
import tai.mengzhu.circle.util.TrainingRecords;

/**
 * 计划页：展示当前计划的今日任务、进度与近 7 天打卡。
 * 点击计划卡切换计划（已有其他计划时弹确认框）。
 */
public class PlanFragment extends AdFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.tvPlanEmpty)
    TextView tvPlanEmpty;
    @BindView(R.id.chipPlanZero21)
    TextView chipPlanZero21;
    @BindView(R.id.chipPlanAdv8)
    TextView chipPlanAdv8;
    @BindView(R.id.chipPlanDaily5)
    TextView chipPlanDaily5;
    @BindView(R.id.cardToday)
    View cardToday;
    @BindView(R.id.tvPlanDayTitle)
    TextView tvPlanDayTitle;
    @BindView(R.id.tvPlanTask)
    TextView tvPlanTask;
    @BindView(R.id.tvPlanChecked)
    TextView tvPlanChecked;
    @BindView(R.id.btnPlanStart)
    TextView btnPlanStart;
    @BindView(R.id.cardProgress)
    View cardProgress;
    @BindView(R.id.tvProgressText)
    TextView tvProgressText;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.llDots)
    LinearLayout llDots;
    @BindView(R.id.cardBadge)
    View cardBadge;
    @BindView(R.id.tvBadgeInfo)
    TextView tvBadgeInfo;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;


    /**
     * The view from the latest click, held until dispatchPendingClick consumes it; null means no
     * click is pending.
     */
    private View clickedView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan;
    }

    @Override
    protected void initView() {
        // Posted so the container's width is read after layout; during initView it can still be 0,
        // which would request an ad zero dp wide.
        flFeed.post(new Runnable() {
            @Override
            public void run() {
                loadFeedAd(flFeed, QMUIDisplayHelper.pxToDp(flFeed.getWidth()));
            }
        });
        topBar.setTitle(R.string.push_tab_plan);
        refreshUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    // ================== UI 渲染 ==================

    private void refreshUi() {
        // Every visibility is set on each call because the same views are reused across resumes
        // and plan switches; the three chips are hidden first so that exactly one is shown again
        // below.
        PlanProgress p = PlanProgress.current();
        chipPlanZero21.setVisibility(View.GONE);
        chipPlanAdv8.setVisibility(View.GONE);
        chipPlanDaily5.setVisibility(View.GONE);

        // With no plan started, only the empty hint remains and all three cards are hidden.
        if (p == null) {
            tvPlanEmpty.setVisibility(View.VISIBLE);
            cardToday.setVisibility(View.GONE);
            cardProgress.setVisibility(View.GONE);
            cardBadge.setVisibility(View.GONE);
            return;
        }

        tvPlanEmpty.setVisibility(View.GONE);
        // 显示当前计划的标签
        View selectedChip = "zero21".equals(p.getPlanId()) ? chipPlanZero21
                : "adv8".equals(p.getPlanId()) ? chipPlanAdv8 : chipPlanDaily5;
        // Any plan id other than zero21 or adv8 falls through to the daily5 chip.
        selectedChip.setVisibility(View.VISIBLE);

        TrainingPlans.Plan plan = TrainingPlans.getPlan(p.getPlanId());
        int todayDay = DateUtils.today();
        // The plan day counts from 1 at the start day: starting on day X and opening on day X+4
        // gives 4 + 1 = 5.
        int dayNumber = DateUtils.daysBetween(p.getStartDay(), todayDay) + 1;
        // For a fixed-length plan the day is clamped into 1..totalDays, e.g. totalDays 10 and 14
        // days after the start gives 15, shown as 10; a totalDays of 0 or less leaves the count
        // open-ended.
        if (plan.totalDays > 0) {
            dayNumber = Math.min(Math.max(dayNumber, 1), plan.totalDays);
        }
        TrainingPlans.PlanDay schedule = TrainingPlans.buildSchedule(p.getPlanId(), dayNumber);
        List<Integer> checked = p.getCheckedDays();
        // Checked days are stored as plan day numbers, so the lookup uses dayNumber, not the
        // calendar day.
        boolean isCheckedToday = checked.contains(dayNumber);

        cardToday.setVisibility(View.VISIBLE);
        tvPlanDayTitle.setText(String.format(Locale.CHINA, "%s · 第 %d 天", plan.title, dayNumber));

        if (schedule.isTrainingDay()) {
            String repsDesc = schedule.reps > 0
                    ? String.format(Locale.CHINA, "今日 %d 组 × 每组 %d 个", schedule.sets, schedule.reps)
                    : String.format(Locale.CHINA, "今日 %d 组 × 不限个数", schedule.sets);
            // A timed schedule (maxSeconds > 0) shows the timer instead of the rest between sets.
            String restDesc = schedule.maxSeconds > 0
                    ? String.format(Locale.CHINA, " · 定时 %s", DateUtils.formatClock(schedule.maxSeconds))
                    : String.format(Locale.CHINA, " · 组间休息 %d 秒", schedule.restSeconds);
            tvPlanTask.setText(repsDesc + restDesc);
        } else {
            tvPlanTask.setText("今日休息，身体在恢复中");
        }
        tvPlanChecked.setVisibility(isCheckedToday ? View.VISIBLE : View.GONE);

        // An unchecked training day offers the plan session, a checked training day hides the
        // button, and a rest day offers a free set in the ghost style.
        if (schedule.isTrainingDay() && !isCheckedToday) {
            btnPlanStart.setVisibility(View.VISIBLE);
            btnPlanStart.setText("一键开始");
            btnPlanStart.setBackgroundResource(R.drawable.bg_btn_orange);
        } else if (schedule.isTrainingDay()) {
            // 今日已打卡，隐藏开始按钮
            btnPlanStart.setVisibility(View.GONE);
        } else {
            btnPlanStart.setVisibility(View.VISIBLE);
            btnPlanStart.setText("自由练一组");
            btnPlanStart.setBackgroundResource(R.drawable.bg_btn_ghost_orange);
        }

        // 进度卡
        cardProgress.setVisibility(View.VISIBLE);
        int completedCount = checked.size();
        if (plan.goal > 0) {
            tvProgressText.setText(String.format(Locale.CHINA, "已完成 %d / %d 天", completedCount, plan.goal));
            progressBar.setMax(plan.goal);
            // Capped at goal so that extra check-ins keep the bar full instead of overflowing;
            // with goal 10 and 12 checked days the bar shows 10 of 10.
            progressBar.setProgress(Math.min(completedCount, plan.goal));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Without a goal, only the running count is shown and the bar is hidden.
            tvProgressText.setText(String.format(Locale.CHINA, "已坚持 %d 天", completedCount));
            progressBar.setVisibility(View.GONE);
        }
        renderWeekDots(p, plan);

        // 完成徽标
        if (p.isCompleted()) {
            // The badge shows the completion day and this plan's total count.
            cardBadge.setVisibility(View.VISIBLE);
            tvBadgeInfo.setText(String.format(Locale.CHINA, "完成于 %s · 该计划累计 %d 个",
                    DateUtils.formatChineseDate(p.getCompletedDay()), p.getTotalPushups()));
        } else {
            cardBadge.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染最近 7 天的打卡点点（绿=已完成 / 橙=今日未打卡 / 灰=未完成或休息）
     */
    private void renderWeekDots(PlanProgress p, TrainingPlans.Plan plan) {
        // Cleared first because refreshUi runs on every resume; otherwise each call would append
        // another seven dots.
        llDots.removeAllViews();
        List<Integer> checked = p.getCheckedDays();
        int today = DateUtils.today();
        // Walks from six days ago up to today, so the dots read oldest to newest, left to right.
        for (int i = 6; i >= 0; i--) {
            int d = DateUtils.addDays(today, -i);
            // Uses the same plan-day rule as refreshUi but without clamping: days before the start
            // (planDay < 1) or past a fixed length stay gray.
            int planDay = DateUtils.daysBetween(p.getStartDay(), d) + 1;
            int status = 0; // 0=灰 1=今日未打卡 2=已打卡
            if (planDay >= 1 && (plan.totalDays <= 0 || planDay <= plan.totalDays)) {
                TrainingPlans.PlanDay sched = TrainingPlans.buildSchedule(p.getPlanId(), planDay);
                if (!sched.isTrainingDay()) {
                    status = 0; // 休息日不算
                } else if (checked.contains(planDay)) {
                    status = 2;
                } else if (planDay == DateUtils.daysBetween(p.getStartDay(), today) + 1) {
                    status = 1; // 今日但未打卡
                } else {
                    status = 0; // 过去未打卡
                }
            }
            llDots.addView(createDot(status));
        }
        // The label is added after the dots, so it sits to their right.
        TextView todayLabel = new TextView(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.leftMargin = dp(10);
        todayLabel.setLayoutParams(llp);
        todayLabel.setText("近 7 天打卡");
        todayLabel.setTextColor(context.getColor(R.color.push_text_sub));
        todayLabel.setTextSize(12);
        llDots.addView(todayLabel);
    }

    private View createDot(int status) {
        View v = new View(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(10), dp(10));
        lp.rightMargin = dp(6);
        v.setLayoutParams(lp);
        // Any status other than 1 or 2 draws gray.
        int res = status == 2 ? R.drawable.bg_oval_green
                : status == 1 ? R.drawable.bg_oval_orange
                : R.drawable.bg_oval_gray;
        v.setBackgroundResource(res);
        return v;
    }

    private int dp(int v) {
        // Converts dp to pixels using the screen density, rounding to nearest: 10 dp at density
        // 2.75 is 27.5, giving 28 px.
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    // ================== 事件 ==================

    @OnClick({R.id.cardPlanZero21, R.id.cardPlanAdv8, R.id.cardPlanDaily5, R.id.btnPlanStart})
    public void onViewClick(View v) {
        // The click is only recorded here; the action runs from dispatchPendingClick, which reads
        // clickedView and then clears it.
        clickedView = v;
        triggerPendingClick();
    }

    @Override
    protected void dispatchPendingClick() {
        // Without a pending view there is nothing to dispatch.
        if (clickedView == null) return;
        int id = clickedView.getId();
        if (id == R.id.btnPlanStart) {
            onStartClick();
        } else if (id == R.id.cardPlanZero21) {
            switchPlan("zero21");
        } else if (id == R.id.cardPlanAdv8) {
            switchPlan("adv8");
        } else if (id == R.id.cardPlanDaily5) {
            switchPlan("daily5");
        }
        // Cleared after routing so the same click cannot be dispatched twice.
        clickedView = null;
    }

    @Subscribe
    public void onEmptyEvent(Object event) {
    }

    /**
     * 切换计划：选中当前计划时仅提示；已有其他计划时弹确认框。
     */
    private void switchPlan(String newPlanId) {
        // Picking the running plan again only shows a tip; with no plan, the new one starts at
        // once from today; otherwise a dialog warns that progress and check-ins will be reset.
        PlanProgress curr = PlanProgress.current();
        if (curr != null && curr.getPlanId().equals(newPlanId)) {
            showTip("该计划进行中");
            return;
        }
        if (curr == null) {
            PlanProgress.start(newPlanId, DateUtils.today());
            refreshUi();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("换计划")
                .setMessage("换计划将清零当前计划的进度与打卡记录，确定换到「"
                        + TrainingPlans.getPlan(newPlanId).title + "」吗？")
                .addAction("再想想", (dialog, index) -> dialog.dismiss())
                .addAction("确定换", (dialog, index) -> onConfirmSwitch(newPlanId, dialog, index))
                .create()
                .show();
    }

    /**
     * Restarts from today with the chosen plan, then redraws so the chip, cards and dots match it.
     */
    private void onConfirmSwitch(String newPlanId, QMUIDialog dialog, int index) {
        dialog.dismiss();
        PlanProgress.start(newPlanId, DateUtils.today());
        refreshUi();
    }

    /**
     * 一键开始：检测未结束训练 → 设定训练参数 → 跳转 TrainActivity
     */
    private void onStartClick() {
        // Recomputes today's plan day with the same clamping as refreshUi; the two must stay in
        // step, or the launched session would differ from the task on screen.
        PlanProgress p = PlanProgress.current();
        if (p == null) return;
        TrainingPlans.Plan plan = TrainingPlans.getPlan(p.getPlanId());
        int todayDay = DateUtils.today();
        int dayNumber = DateUtils.daysBetween(p.getStartDay(), todayDay) + 1;
        if (plan.totalDays > 0) {
            dayNumber = Math.min(Math.max(dayNumber, 1), plan.totalDays);
        }
        TrainingPlans.PlanDay schedule = TrainingPlans.buildSchedule(p.getPlanId(), dayNumber);

        // On a rest day the session is a free one: one set, no rep target, no timer, and targetDay
        // -1 with a null plan id so it is not linked to the plan; restSeconds still comes from the
        // schedule.
        boolean isRest = !schedule.isTrainingDay();
        int extraSets = isRest ? 1 : schedule.sets;
        int extraReps = isRest ? 0 : schedule.reps;
        int restSec = schedule.restSeconds;
        int maxSec = isRest ? 0 : schedule.maxSeconds;
        int targetDay = isRest ? -1 : dayNumber;
        String targetPlanId = isRest ? null : p.getPlanId();

        // 如果有未结束的训练，先弹窗确认
        confirmActiveSession(() -> startTraining(extraSets, extraReps, restSec, maxSec, targetDay, targetPlanId));
    }

    /**
     * With no saved session the training starts immediately; otherwise the user chooses between
     * resuming it and starting over.
     */
    private void confirmActiveSession(Runnable onConfirm) {
        ActiveSession session = ActiveSession.load();
        if (session == null) {
            onConfirm.run();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("有未完成的训练")
                .setMessage("检测到上次训练尚未结算。继续上次，还是开始今天的计划任务？\n（开始新的会先把上次已完成的计数保存为记录）")
                .addAction("继续上次", (dialog, index) -> onContinuePrevious(dialog, index))
                .addAction("开始新的", (dialog, index) -> {
                    dialog.dismiss();
                    // Starting over saves the unfinished session as a record only if it counted
                    // something, and does so before clear drops the session; only then does the
                    // new training launch.
                    if (session.getCurrentCount() > 0 || !session.getSetCounts().isEmpty()) {
                        TrainingRecords.saveSession(session);
                    }
                    ActiveSession.clear();
                    onConfirm.run();
                })
                .create()
                .show();
    }

    /**
     * Resumes the stored session in TrainActivity instead of starting the plan task.
     */
    private void onContinuePrevious(QMUIDialog dialog, int index) {
        dialog.dismiss();
        TrainActivity.startResume(context);
    }

    private void startTraining(int extraSets, int extraReps, int restSec, int maxSec,
                               int planDay, String planId) {
        // The count mode comes from the global AppSetting; the other values come from
        // onStartClick.
        TrainActivity.startTraining(context, AppSetting.get().getCountMode(),
                extraSets, extraReps, restSec, maxSec, planDay, planId);
    }

}
