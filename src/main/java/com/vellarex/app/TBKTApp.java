package com.vellarex.app;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellarex.htwebview.HTApp;

/** The web shell's (TB) application: a base class of the running App. */
public class TBKTApp extends HTApp {
    private static IWXAPI wxApi;

    /** The web shell's WeChat API, registered with its app id on first use. */
    public static IWXAPI getWXAPI() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getAppInstance(), AppConstants.WX_APP_ID, true);
            wxApi.registerApp(AppConstants.WX_APP_ID);
        }
        return wxApi;
    }

    /** True when the WeChat app on the device can pay. */
    public static boolean isPaySupported() {
        return getWXAPI().getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
