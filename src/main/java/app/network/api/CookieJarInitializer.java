/*
 * Builds the PersistentCookieJar used by DrameRenNetworkApi.cookieJarLazy. It pairs an in-memory
 * SetCookieCache with cookies kept in SharedPreferences.
 */
package app.network.api;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import me.hgj.jetpackmvvm.base.KtxKt;

import org.jetbrains.annotations.NotNull;

public final class CookieJarInitializer extends Lambda implements Function0 {
    public static final CookieJarInitializer INSTANCE = new CookieJarInitializer();

    public CookieJarInitializer() {
        super(0);
    }

    @NotNull
    @Override
    public final PersistentCookieJar invoke() {
        // Uses the application context from KtxKt, so it can only run once that context is
        // available.
        return new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(KtxKt.getAppContext()));
    }

}
