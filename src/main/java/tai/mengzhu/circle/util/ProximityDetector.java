/*
 * Turns proximity readings into tap, long-hold and release events. onSensorChanged tracks the
 * covered state and posts longHoldTask on a main-looper Handler when a cover starts. When the
 * cover ends, it removes that task and reports the events. The sensor callback and the runnable
 * share the covered and longHoldFired flags. startListening resets them and registers this
 * listener, and stopListening unregisters it and drops any pending long-hold task, so events
 * arrive only between the two calls.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 距离传感器监听器。
 *
 * <ul>
 *   <li>监听 {@link Sensor#TYPE_PROXIMITY}，读数小于最大量程视为被遮挡。</li>
 *   <li>遮挡后移开且遮挡持续不少于 200ms，回调 {@link ProximityCallback#onTap()}。</li>
 *   <li>连续遮挡超 LONG_HOLD_MS 回调 {@link ProximityCallback#onLongHold()}，之后移开时回调
 *   {@link ProximityCallback#onReleased()}。</li>
 * </ul>
 */
public class ProximityDetector implements SensorEventListener {

    private static final long LONG_HOLD_MS = 8000;

    public interface ProximityCallback {
        /** 遮挡后移开，且遮挡持续不少于 200ms。 */
        void onTap();
        /** 持续遮挡超 LONG_HOLD_MS。 */
        void onLongHold();
        /** 长时间遮挡后遮挡被释放。 */
        void onReleased();
    }

    private final ProximityCallback callback;
    private final SensorManager sensorManager;
    private final Sensor proximitySensor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable longHoldTask = new Runnable() {
        @Override public void run() {
            // The task can still run after the state has changed, so it fires onLongHold only
            // while the cover lasts and at most once for each cover.
            if (!covered || longHoldFired) return;
            longHoldFired = true;
            if (callback != null) callback.onLongHold();
        }
    };

    /** 当前是否被遮挡。 */
    private boolean covered = false;
    /** 进入遮挡的时间戳。 */
    private long coveredAt = 0;
    /** 长按回调是否已触发（未 onReleased 前不再抛）。 */
    private boolean longHoldFired = false;
    /** 当前是否已注册监听（防重复注册）。 */
    private boolean registered = false;

    /**
     * 构造。
     *
     * @param ctx 上下文
     * @param cb 遮挡事件回调
     */
    public ProximityDetector(Context ctx, ProximityCallback cb) {
        // The sensor stays null when the service or the sensor is missing, and startListening then
        // does nothing.
        this.sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        this.proximitySensor = sensorManager != null
                ? sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
        this.callback = cb;
    }

    /**
     * 检查系统是否有可用的距离传感器。
     *
     * @param ctx 上下文
     * @return true 表示有距离传感器可用
     */
    public static boolean hasProximitySensor(Context ctx) {
        var sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null;
    }

    /**
     * 开始监听距离传感器。
     */
    public void startListening() {
        if (registered || proximitySensor == null) return;
        registered = true;
        // Clearing these flags stops a cover left over from an earlier session from producing a
        // release or a tap on the first uncovered reading.
        covered = false;
        longHoldFired = false;
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** 停止监听。 */
    public void stopListening() {
        if (!registered) return;
        registered = false;
        sensorManager.unregisterListener(this);
        // Without this, a pending long-hold task could still call onLongHold after listening has
        // stopped.
        handler.removeCallbacks(longHoldTask);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) return;
        // A reading below the sensor's maximum range counts as covered. For example, with a range
        // of 5.0, a reading of 0.0 is covered and a reading of 5.0 is not.
        boolean cover = event.values[0] < proximitySensor.getMaximumRange();
        if (cover) {
            if (!covered) {
                covered = true;
                // elapsedRealtime is a monotonic clock, so changing the wall clock does not change
                // the measured cover duration.
                coveredAt = SystemClock.elapsedRealtime();
                // 启动长按计时
                handler.postDelayed(longHoldTask, LONG_HOLD_MS);
            }
        } else {
            if (covered) {
                covered = false;
                handler.removeCallbacks(longHoldTask);
                long duration = SystemClock.elapsedRealtime() - coveredAt;
                // After a long hold, the duration is at least 8000 ms, so the uncover calls
                // onReleased and then also onTap.
                if (longHoldFired) {
                    longHoldFired = false;
                    if (callback != null) callback.onReleased();
                }
                // A cover of 150 ms produces no callback, while one of 300 ms calls onTap.
                if (duration >= 200) {
                    if (callback != null) callback.onTap();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { /* no-op */ }
}
