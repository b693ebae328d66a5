// Stand-in for RxHttp's RxHttp class: keeps the OkHttpClient and log flags.
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

public final class RxHttp {
    private static OkHttpClient client;
    private static boolean debug;
    private static boolean segmentPrint;

    private RxHttp() {
    }

    /** Keeps the client used for requests. */
    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Keeps the debug-log flags. */
    public static void setDebug(boolean debugLog, boolean segmentPrintLog) {
        debug = debugLog;
        segmentPrint = segmentPrintLog;
    }
}
