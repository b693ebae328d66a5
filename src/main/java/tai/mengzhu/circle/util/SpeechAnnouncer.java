/*
 * Keeps one static TextToSpeech engine for the whole process. init starts the engine
 * asynchronously, and speech is dropped until its callback has set ready with a usable Chinese
 * locale. release shuts the engine down and clears both flags, which allows a later init to try
 * again.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报 —— {@link android.speech.tts.TextToSpeech} 包装。
 *
 * <p>用法：{@link #init(Context)} 初始化，{@link #speakNumber(int)} / {@link #speak(String)} 播报，
 * {@link #release()} 释放引擎。
 */
public final class SpeechAnnouncer {

    private static TextToSpeech tts;
    private static boolean ready = false;
    private static boolean failed = false;

    /**
     * 异步初始化引擎；回调里设置 ready。失败后在 {@link #release()} 前不再尝试。
     *
     * @param ctx 上下文
     */
    public static void init(Context ctx) {
        if (tts != null || failed) return;
        // The application context means the static engine does not keep the caller's Activity
        // alive.
        tts = new TextToSpeech(ctx.getApplicationContext(), status -> {
            // The tts check covers a release that happens before this callback runs.
            if (status == TextToSpeech.SUCCESS && tts != null) {
                int result = tts.setLanguage(Locale.CHINA);
                // If the locale is unsupported, ready stays false but failed does not, and init
                // will not rebuild the engine because tts is non-null.
                ready = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
            } else {
                failed = true;
                ready = false;
            }
        });
    }

    /**
     * 释放引擎，所有后续播报会被忽略直到下次 {@link #init(Context)}。
     */
    public static void release() {
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
            } catch (Exception ignored) {
            }
            tts = null;
        }
        ready = false;
        failed = false;
    }

    /**
     * 播报一个数字。
     *
     * @param n 要播报的数字
     */
    public static void speakNumber(int n) {
        speakInternal(String.valueOf(n));
    }

    /**
     * 播报任意中文短句。
     *
     * @param text 要播报的文本
     */
    public static void speak(String text) {
        speakInternal(text);
    }

    private static void speakInternal(String text) {
        if (!ready || tts == null) return;
        try {
            // QUEUE_FLUSH cuts off whatever is still speaking. The timestamp gives each utterance
            // its own ID.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "push_" + System.currentTimeMillis());
        } catch (Exception ignored) {
        }
    }
}
