/*
 * Handles the daily alarm by showing the daily notification, then, only while the daily reminder
 * setting is on, schedules the next alarm at the saved hour and minute.
 */
package tai.mengzhu.circle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tai.mengzhu.circle.entity.AppSetting;
import tai.mengzhu.circle.util.ReminderScheduler;

public class DailyAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderScheduler.showDailyNotification(context);
        AppSetting setting = AppSetting.get();
        if (setting.isDailyRemindOn()) {
            // Re-arming happens here, so with the setting off this receiver sets no further alarm.
            ReminderScheduler.scheduleDailyAlarm(context, setting.getRemindHour(), setting.getRemindMin());
        }
    }
}
