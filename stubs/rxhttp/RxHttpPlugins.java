// Stand-in for RxHttp's RxHttpPlugins: only the cache settings this app sets.
package rxhttp;

import rxhttp.wrapper.cahce.CacheMode;

import java.io.File;

public final class RxHttpPlugins {
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode;
    private static String[] excludeCacheKeys = new String[0];

    private RxHttpPlugins() {
    }

    /** Keeps the cache directory, its maximum size in bytes and the cache mode. */
    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    /** Keeps the request parameter names left out of cache keys. */
    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = keys.clone();
    }
}
