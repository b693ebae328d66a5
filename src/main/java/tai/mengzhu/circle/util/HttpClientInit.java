/*
 * Builds one OkHttpClient with a file-backed cookie store and 10-second connect, read and write
 * timeouts, hands it to RxHttp, and then sets RxHttp's disk cache in the app's external cache
 * directory. initHttp has to run before any RxHttp request that should use this client and cache.
 */
package tai.mengzhu.circle.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class HttpClientInit {
    public static void initHttp(Application application) {
        File cacheDir = new File(application.getExternalCacheDir(), "RxHttpCache");
        File cookieDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieStore(cookieDir))//设置Cookie缓存
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client);
        RxHttp.setDebug(true, true);
        // 设置缓存目录、最大缓存大小与缓存模式
        RxHttpPlugins.setCache(cacheDir, 100 * 1000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The "time" parameter is left out of the cache key, so requests that differ only in that
        // value share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
