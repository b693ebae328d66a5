package tai.mengzhu.circle.util;

import android.app.Application;

import h.f.b.b_2;
import h.f.i.o;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientInit {
    /**
     * Connect, read and write each time out after 10 seconds. Cache and cookie directories sit
     * under the external cache directory.
     */
    public static void initHttp(Application application) {
        File cacheDir = new File(application.getExternalCacheDir(), "RxHttpCache");
        File cookieDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new h.f.e.a(cookieDir))//设置Cookie缓存
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        o.m(client);
        o.p(true, true);
        // 设置缓存目录、最大缓存大小与缓存模式
        h.e_2.h(cacheDir, 100 * 1000L, b_2.REQUEST_NETWORK_FAILED_READ_CACHE);
        h.e_2.j("time");
    }

    static {
        new OkHttpClient.Builder().build();
    }
}
