/*
 * Singleton that builds Retrofit service proxies. createService pairs a fresh OkHttpClient with
 * the fastjson converter and the RxJava2 call adapter, taking the base URL from the lawen.api
 * system property or a default. Each client shares one disk cache, adds device and user headers
 * and routes caching through CacheInterceptor. App.getInstance() must already be set, because the
 * cache directory, connectivity checks and headers all read from it.
 */
package com.rennonix.lawen.http;

import android.content.pm.PackageManager;

import com.rennonix.lawen.App;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.log.HttpLogging;
import com.rennonix.lawen.log.OkHttpLogger;
import com.rennonix.lawen.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 封装Retrofit 请求 并且使用单例模式，创建OkHttp和Retrofit
 */
public class RetrofitManager {

    /**
     * 单例
     */
    public static RetrofitManager getInstance() {
        // The JVM initialises the holder class on the first call, so exactly one instance is
        // created lazily without explicit locking.
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    /** The one Cache over the app's HttpCache directory: OkHttp's disk cache takes a single instance per directory. */
    private Cache cache;

    private RetrofitManager() {
    }


    /**
     * 建造者 构建 retrofit createService
     */
    public <S> S createService(Class<S> service) {
        // Each call builds a new Retrofit and OkHttpClient, so separately created services share
        // no connection pool but share the one Cache.
        return new Retrofit.Builder()
                .client(createHttpClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("lawen.api", "https://api.example/api/")) // the setting lawen.api points it elsewhere
                .build()
                .create(service);
    }

    public OkHttpClient createHttpClient() {
        File directory = new File(App.getInstance().getCacheDir(), "HttpCache");
        synchronized (this) {
            // The Cache is reused while its directory matches and replaced otherwise; the lock
            // stops two threads from each creating one. The limit is 1024 × 1024 × 10 = 10485760
            // bytes.
            if (cache == null || !cache.directory().equals(directory)) cache = new Cache(directory, 1024 * 1024 * 10);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.cache(cache);
        HttpLogging logging = new HttpLogging(new OkHttpLogger());
        logging.setLevel(HttpLogging.LogLevel.BODY);
        builder.addInterceptor(logging);
        // As an application interceptor it runs before the cache stage, so an offline request is
        // answered from the cache. A network interceptor runs only when a call reaches the
        // network; the Cache-Control it writes on responses is what the cache stores.
        builder.addInterceptor(new CacheInterceptor());
        builder.addNetworkInterceptor(new CacheInterceptor());
        // Application interceptors run in the order they are added, so these headers are added
        // after the logging and cache interceptors have handled the request.
        builder.addInterceptor(new HeaderInterceptor());
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    /**
     * 缓存
     */
    private static class CacheInterceptor implements Interceptor {
        /**
         * Offline, FORCE_CACHE lets OkHttp answer only from the cache with any staleness, and
         * yields a 504 when no entry is stored. Online, FORCE_NETWORK skips stored entries.
         * Connectivity is checked again after proceed, so the response headers follow the state at
         * that moment.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!AppUtils.isNetworkConnected(App.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }
            Response response = chain.proceed(request);
            if (AppUtils.isNetworkConnected(App.getInstance())) {
                int maxAge = 0;
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 60 × 60 × 24 = 86400 seconds, one day of staleness written into the response
                // header.
                int maxStale = 60 * 60 * 24;
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }

            return response;
        }
    }

    // 配置Header拦截器
    public static class HeaderInterceptor implements Interceptor {
        /**
         * Province and City go through URLEncoder because OkHttp rejects non-ASCII header values,
         * so a Chinese city name is sent as percent-encoded UTF-8. addHeader and URLEncoder.encode
         * both reject null, so DataInfo.USER_ID, PROVINCE and CITY must be set before any request.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            try {
                // Removing User-Agent first leaves a single value of Android, and OkHttp adds its
                // own only when none is present.
                request = request.newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "Android")
                        .addHeader("Device-Id", AppUtils.getDeviceId(App.getInstance()))
                        .addHeader("Uid", DataInfo.USER_ID)
                        .addHeader("Versions-Type", AppUtils.getVersionName(App.getInstance()))
                        .addHeader("Phone-Type", AppUtils.getBrand() + " " + AppUtils.getModel())
                        .addHeader("System-Type", "Android")
                        .addHeader("Province", URLEncoder.encode(DataInfo.PROVINCE, "UTF-8"))
                        .addHeader("City", URLEncoder.encode(DataInfo.CITY, "UTF-8"))
                        .addHeader("App-VersionBean", App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionName)
                        .build();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                request = null;
            }
            return chain.proceed(request);
        }
    }
}
