package tai.mengzhu.circle;

import android.app.Application;

import org.litepal.LitePal;

import tai.mengzhu.circle.util.HttpClientInit;
import tai.mengzhu.circle.util.ReminderScheduler;

/**
 * The app's start: opens the database, sets up the HTTP client and creates the notification
 * channels.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        HttpClientInit.initHttp(this);
        ReminderScheduler.createNotificationChannels(this);
    }
}
