/*
 * Runs one default-amplitude vibration of the given length. If the service is missing, there is no
 * vibrator, or anything throws, nothing happens.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 短促震动反馈 helper。
 */
public final class VibrationHelper {

    /**
     * 短促震动（毫秒）。
     *
     * @param ctx 上下文
     * @param ms 震动时长（毫秒）
     */
    public static void vibrate(Context ctx, long ms) {
        try {
            Vibrator vib = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            if (vib != null && vib.hasVibrator()) {
                // VibrationEffect requires API level 26 or later.
                vib.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } catch (Exception ignored) {
        }
    }
}
