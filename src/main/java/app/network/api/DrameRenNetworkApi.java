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

import o.e0;

import org.jetbrains.annotations.NotNull;

import r.b0;

public final class DrameRenNetworkApi extends BaseNetworkApi {

    /**
     * One shared instance, built on first use under a lock.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, NetworkApiInitializer.INSTANCE);

    public final Lazy cookieJarLazy = LazyKt.lazy(CookieJarInitializer.INSTANCE);


    /**
     * Adds to the builder it was given and returns that same builder.
     */
    @NotNull
    @Override
    public e0.a setHttpClientBuilder(@NotNull e0.a builder) {
        // The directory is "cxk_cache" under the app cache dir. The second argument is 10240 *
        // 1024 = 10,485,760.
        builder.k = new o.d(new File(KtxKt.getAppContext().getCacheDir(), "cxk_cache"), 10240 * 1024);

        // A new WebViewCookieJar is made on each call of this method.
        WebViewCookieJar cookieJar = new WebViewCookieJar();
        builder.j = cookieJar;

        builder.a(new CacheInterceptor());
        builder.a(new LogInterceptor());
        // One setting is 10 seconds and two are 5 seconds.
        builder.b(10, TimeUnit.SECONDS);
        builder.d(5, TimeUnit.SECONDS);
        builder.f(5, TimeUnit.SECONDS);

        return builder;
    }

    @NotNull
    @Override
    public b0.b setRetrofitBuilder(@NotNull b0.b builder) {
        Gson gson = new GsonBuilder().create();
        r.g0.a.a converterFactory = new r.g0.a.a(gson);
        builder.d.add(converterFactory);
        return builder;
    }

}
