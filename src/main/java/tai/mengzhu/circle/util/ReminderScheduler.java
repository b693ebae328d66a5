/*
 * Creates two notification channels, posts notifications on them, and schedules or cancels exact
 * wake-up alarms that send broadcasts to the rest and daily receivers. createNotificationChannels
 * must run before posting: on Android 8 and later, a notification on a channel that does not exist
 * is not shown. Each alarm pairs a fixed request code with its receiver class. The schedule and
 * cancel methods rebuild the same PendingIntent, which is what lets a cancel find the alarm that
 * was set.
 */
package tai.mengzhu.circle.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.push.hudon.haisdyyts.R;

import tai.mengzhu.circle.receiver.DailyAlarmReceiver;
import tai.mengzhu.circle.receiver.RestAlarmReceiver;

/**
 * 提醒调度器 —— 统一管理通知渠道创建、通知展示、闹钟调度。
 *
 * <p>所有方法均为静态方法；2 个通知渠道重复创建时由 Android 自动去重。
 */
public final class ReminderScheduler {

    /**
     * Channel IDs identify channels on the system side, so changing one creates a new channel with
     * default user settings.
     */
    private static final String CH_REST_FINISH = "push_rest_channel";
    private static final String CH_DAILY_REMIND = "push_daily_channel";

    /**
     * The two request codes are distinct, so the rest alarm and the daily alarm never replace each
     * other's PendingIntent.
     */
    private static final int REQ_REST_ALARM = 10001;
    private static final int REQ_DAILY_ALARM = 10002;

    /**
     * A notification ID is fixed for each kind, so posting again replaces the one shown before and
     * leaves at most one of each kind on screen.
     */
    private static final int NOTIF_REST_FINISH = 1001;
    private static final int NOTIF_DAILY_REMIND = 1002;

    /**
     * 创建所有通知渠道（幂等：Android 通知渠道会自动去重）。
     *
     * @param ctx 上下文
     */
    public static void createNotificationChannels(Context ctx) {
        NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mgr == null) return;
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();

        // The rest channel uses high importance, so it can pop up as a heads-up alert, while the
        // daily channel uses default importance.
        var ch = new NotificationChannel(CH_REST_FINISH, "组间休息提醒", NotificationManager.IMPORTANCE_HIGH);
        ch.setDescription("组间休息结束到点提醒");
        ch.setSound(defaultUri, attrs);
        ch.enableVibration(true);
        // Once a channel exists, calling this again with the same ID does not change its sound,
        // vibration or importance.
        mgr.createNotificationChannel(ch);

        ch = new NotificationChannel(CH_DAILY_REMIND, "每日训练提醒", NotificationManager.IMPORTANCE_DEFAULT);
        ch.setDescription("每日训练的温和提醒");
        ch.setSound(defaultUri, attrs);
        ch.enableVibration(true);
        mgr.createNotificationChannel(ch);

    }

    /**
     * 检查通知权限是否已授予。
     *
     * @param ctx 上下文
     * @return true 表示通知权限已授予
     */
    public static boolean areNotificationsEnabled(Context ctx) {
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled();
    }

    // ─── 通知 ────────────────────────────────────────────

    /** 休息结束时弹通知。
     * 
     * @param ctx 上下文
     */
    public static void showRestNotification(Context ctx) {
        postNotification(ctx, CH_REST_FINISH, NOTIF_REST_FINISH,
                ctx.getString(R.string.push_rest_title), ctx.getString(R.string.push_rest_notify));
    }

    /** 每日提醒。
     * 
     * @param ctx 上下文
     */
    public static void showDailyNotification(Context ctx) {
        postNotification(ctx, CH_DAILY_REMIND, NOTIF_DAILY_REMIND,
                ctx.getString(R.string.push_app_desc), ctx.getString(R.string.push_daily_notify));
    }

    /**
     * 通用通知展示逻辑。
     *
     * @param ctx 上下文
     * @param channelId 通知渠道 ID
     * @param notifId 通知 ID
     * @param title 标题
     * @param text 内容
     */
    private static void postNotification(Context ctx, String channelId, int notifId, String title, String text) {
        // Any exception while building or posting is swallowed, so the caller gets no signal when
        // nothing was shown.
        try {
            var eb = new NotificationCompat.Builder(ctx, channelId);
            eb.setSmallIcon(R.drawable.ic_stat_push);
            eb.setContentTitle(title);
            eb.setContentText(text);
            // Auto-cancel removes the notification when the user taps it.
            eb.setAutoCancel(true);
            eb.setCategory(NotificationCompat.CATEGORY_ALARM);
            Notification notif = eb.build();
            NotificationManagerCompat.from(ctx).notify(notifId, notif);
        } catch (Exception ignored) {
        }
    }

    // ─── 闹钟 ────────────────────────────────────────────

    /** 设置"休息结束"闹钟（exact，设备空闲时也会触发）。
     * 
     * @param ctx 上下文
     * @param triggerAt 触发时间戳（毫秒）
     */
    public static void scheduleRestAlarm(Context ctx, long triggerAt) {
        var am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        // With the same request code and target, FLAG_UPDATE_CURRENT reuses the existing
        // PendingIntent, so scheduling again moves the single rest alarm instead of adding a
        // second one.
        var pi = (PendingIntent.getBroadcast(ctx, REQ_REST_ALARM,
                new Intent(ctx, RestAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // RTC_WAKEUP takes a wall-clock time in milliseconds and wakes the device.
        // allow-while-idle lets the alarm fire during Doze.
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pi);
    }

    /** 取消休息闹钟。
     * 
     * @param ctx 上下文
     */
    public static void cancelRestAlarm(Context ctx) {
        var am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        // Cancelling matches on the request code and the intent's target class, so these must stay
        // the same as in scheduleRestAlarm.
        am.cancel(PendingIntent.getBroadcast(ctx, REQ_REST_ALARM,
                new Intent(ctx, RestAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /** 按小时与分钟设置下一次"每日提醒"闹钟。
     * 
     * @param ctx 上下文
     * @param hour 小时（0-23）
     * @param minute 分钟（0-59）
     */
    public static void scheduleDailyAlarm(Context ctx, int hour, int minute) {
        var am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        // For example, at 21:00 with hour 20 and minute 0, the alarm falls on the next day at
        // 20:00. Only this one occurrence is scheduled, so a later day needs another call.
        long trigger = DateUtils.nextTriggerTime(System.currentTimeMillis(), hour, minute);
        var pi = (PendingIntent.getBroadcast(ctx, REQ_DAILY_ALARM,
                new Intent(ctx, DailyAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, pi);
    }

    /** 取消每日提醒闹钟。
     * 
     * @param ctx 上下文
     */
    public static void cancelDailyAlarm(Context ctx) {
        var am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        am.cancel(PendingIntent.getBroadcast(ctx, REQ_DAILY_ALARM,
                new Intent(ctx, DailyAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

}
