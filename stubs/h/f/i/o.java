// Stand-in for RxHttp's HttpSender (obfuscated h.f.i.o): keeps the OkHttpClient and log flags.
package h.f.i;

import okhttp3.OkHttpClient;

public final class o {
    private static OkHttpClient client;
    private static boolean debug;
    private static boolean segmentPrint;

    private o() {
    }

    /** Keeps the client used for requests. */
    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Keeps the debug-log flags. */
    public static void p(boolean debugLog, boolean segmentPrintLog) {
        debug = debugLog;
        segmentPrint = segmentPrintLog;
    }
}
