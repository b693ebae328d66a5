/*
 * Handles the rest alarm by showing the rest notification, asking VibrationHelper to vibrate with
 * 400L, and posting a RestAlarmEvent on the default EventBus for any registered subscribers.
 */
package tai.mengzhu.circle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import tai.mengzhu.circle.base.RestAlarmEvent;
import tai.mengzhu.circle.util.ReminderScheduler;
import tai.mengzhu.circle.util.VibrationHelper;

public class RestAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderScheduler.showRestNotification(context);
        VibrationHelper.vibrate(context, 400L);
        // Posted after the notification and vibration calls have returned.
        EventBus.getDefault().post(new RestAlarmEvent());
    }
}
