/*
 * Application subclass that, when created, publishes itself and two shared view models through
 * static fields. It then configures the HTTP client, the logging and event-bus switches, the
 * WeChat API registration and the LoadSir layouts, and finally builds the stroke settings. The
 * static getters return null until onCreate has run, so code that reads them must run after
 * application start-up.
 */
package com.vellarex.app;

import androidx.preference.PreferenceManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.just.agentweb.AgentWebConfig;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.vellarex.app.app.BaseApp;
import com.vellarex.app.app.event.AppViewModel;
import com.vellarex.app.app.event.EventViewModel;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.xuexiang.xui.XUI;

import app.utils.AppUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.utils.LogUtil;

import app.bus.StrokeSettings;
import app.filechooser.layout.FileGridLayout;
import app.filechooser.layout.FileListLayout;
import app.filechooser.layout.FilePreviewLayout;
import app.filechooser.WebViewCookieJar;

public final class App extends BaseApp {

    public static IWXAPI wxApi;
    public static AppViewModel appViewModelInstance;
    public static EventViewModel eventViewModel;
    public static App instance;

    public StrokeSettings configSP;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of onCreate so that any code it triggers can already reach the
        // application through getInstance.
        instance = this;

        appViewModelInstance = getAppViewModelProvider().get(AppViewModel.class);
        eventViewModel = getAppViewModelProvider().get(EventViewModel.class);

        // Replaces the view model's built-in true with the stored preference, which itself falls
        // back to true when nothing has been saved.
        appViewModelInstance.smartPanPattern.setValue(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("smart_pan_pattern", true));
        AppUtils.appContext = this;
        XUI.debug("[XUI]");
        // Every request gets 25-second read, write and connect timeouts and takes its cookies from
        // WebViewCookieJar; RxHttp keeps the built client for its later requests.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(25L, TimeUnit.SECONDS)
                .writeTimeout(25L, TimeUnit.SECONDS)
                .connectTimeout(25L, TimeUnit.SECONDS)
                .cookieJar(new WebViewCookieJar());
        // 保存构建好的 OkHttpClient
        RxHttpPlugins.init(builder.build());

        // 关闭 debug 模式可以关闭日志展示
        LogUtil.isDebug = false;
        LogUtil.isSegmentPrint = false;

        LiveEventBus
                .config()
                .enableLogger(false);

        AgentWebConfig.DEBUG = false;

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // AppListener rejects every priority and tag, so Logger output is dropped.
        Logger.addLogAdapter(new AppListener());

        // Registers the three file layouts as LoadSir callbacks and shows the success state by
        // default.
        LoadSir.beginBuilder()
                .addCallback(new FilePreviewLayout())
                .addCallback(new FileGridLayout())
                .addCallback(new FileListLayout())
                .setDefaultCallback(SuccessCallback.class)
                .commit();

        configSP = new StrokeSettings(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    public static boolean isPaySupported() {
        return getWxApi().getWXAppSupportAPI() >= 0x22000001;
    }

    public StrokeSettings getConfigSP() {
        return configSP;
    }
}
