/*
 * Calls DailyAlarmReceiver.onReceive directly under Robolectric and reads the shadow notification
 * and alarm managers. With the daily reminder on, one notification is posted and one RTC_WAKEUP
 * alarm aimed back at the receiver is set for the next stored hour and minute. With the reminder
 * off, the notification still posts but no alarm is set.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import tai.mengzhu.circle.entity.AppSetting;
import tai.mengzhu.circle.receiver.DailyAlarmReceiver;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private Context ctx;

    @Before
    public void setUp() {
        // Reset per test so a setting from one test does not carry into the next.
        AppSetting.reset();
        ctx = RuntimeEnvironment.getApplication();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void dailyAlarmPostsNotificationAndRearmsNextOccurrence() {
        // Set one minute in the past, so the next occurrence comes around again within the coming
        // 24 hours.
        LocalDateTime earlier = LocalDateTime.now().minusMinutes(1);
        AppSetting setting = AppSetting.get();
        setting.setDailyRemindOn(true);
        setting.setRemindHour(earlier.getHour());
        setting.setRemindMin(earlier.getMinute());
        // commit() stores the changes made on the object returned by get().
        AppSetting.commit();
        long before = System.currentTimeMillis();

        new DailyAlarmReceiver().onReceive(ctx, new Intent());

        assertEquals(1, notifications().size());
        assertEquals(ctx.getString(com.push.hudon.haisdyyts.R.string.push_daily_notify),
                notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, alarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(DailyAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        long at = alarm.getTriggerAtMs();
        // The lower bound is strict: the alarm must fall after the receiver ran, and at most one
        // day ahead.
        assertTrue(at > before && at <= System.currentTimeMillis() + 24 * 3600_000L);
        LocalDateTime when = LocalDateTime.ofInstant(Instant.ofEpochMilli(at), ZoneId.systemDefault());
        assertEquals(earlier.getHour(), when.getHour());
        assertEquals(earlier.getMinute(), when.getMinute());
        // The trigger lands on the exact minute, with seconds zeroed.
        assertEquals(0, when.getSecond());
    }

    @Test
    public void dailyAlarmWithReminderOffArmsNothing() {
        // Only the hour is changed; the test expects reset() to leave the daily reminder off, so
        // no alarm is armed.
        AppSetting.get().setRemindHour(7);
        AppSetting.commit();

        new DailyAlarmReceiver().onReceive(ctx, new Intent());

        assertEquals(1, notifications().size());
        assertTrue(alarms().isEmpty());
    }
}
