// Stand-in for RxHttp's global settings (obfuscated h.e): only the cache settings this app sets.
package h;

import h.f.b.b_2;

import java.io.File;

public final class e_2 {
    private static File cacheDir;
    private static long cacheMaxSize;
    private static b_2 cacheMode;
    private static String[] excludeCacheKeys = new String[0];

    private e_2() {
    }

    /** Keeps the cache directory, its maximum size in bytes and the cache mode. */
    public static void h(File dir, long maxSize, b_2 mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    /** Keeps the request parameter names left out of cache keys. */
    public static void j(String... keys) {
        excludeCacheKeys = keys.clone();
    }
}
