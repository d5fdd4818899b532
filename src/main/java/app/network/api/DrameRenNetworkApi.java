/*
 * Configures the OkHttp and Retrofit builders behind the API. OkHttp gets an on-disk HTTP cache, a
 * WebViewCookieJar, cache and logging interceptors, and timeouts, and Retrofit gets Gson
 * conversion. A single instance is created through NetworkApiInitializer and shared via
 * lazyInstance.
 */
package app.network.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.filechooser.WebViewCookieJar;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import me.hgj.jetpackmvvm.base.KtxKt;
import me.hgj.jetpackmvvm.network.BaseNetworkApi;
import me.hgj.jetpackmvvm.network.interceptor.CacheInterceptor;
import me.hgj.jetpackmvvm.network.interceptor.logging.LogInterceptor;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DrameRenNetworkApi extends BaseNetworkApi {

    public static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, NetworkApiInitializer.INSTANCE);

    public final Lazy cookieJarLazy = LazyKt.lazy(CookieJarInitializer.INSTANCE);


    @NotNull
    @Override
    public OkHttpClient.Builder setHttpClientBuilder(@NotNull OkHttpClient.Builder builder) {
        // 10240 * 1024 is 10485760 bytes, or 10 MiB, stored under cxk_cache in the app cache
        // directory.
        builder.cache(new okhttp3.Cache(new File(KtxKt.getAppContext().getCacheDir(), "cxk_cache"), 10240 * 1024));

        WebViewCookieJar cookieJar = new WebViewCookieJar();
        builder.cookieJar(cookieJar);

        // Application interceptors run in the order they are added, so CacheInterceptor sees each
        // request before LogInterceptor.
        builder.addInterceptor(new CacheInterceptor());
        builder.addInterceptor(new LogInterceptor());
        // Connecting may take up to 10 s, but reads and writes fail after 5 s without progress.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);

        return builder;
    }

    @NotNull
    @Override
    public Retrofit.Builder setRetrofitBuilder(@NotNull Retrofit.Builder builder) {
        Gson gson = new GsonBuilder().create();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);
        return builder;
    }

}
