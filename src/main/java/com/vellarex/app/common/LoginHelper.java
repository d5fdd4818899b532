package com.vellarex.app.common;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.vellarex.app.R;
import com.vellarex.app.TBKTApp;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.view.ToastUtils;

/** WeChat sign-in for the web shell. */
public class LoginHelper {

    /** Asks the WeChat app for sign-in; without one, says so. */
    public static void login() {
        IWXAPI api = TBKTApp.getWXAPI();
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(HTApp.getAppStr(R.string.tip_not_install_weixin));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "tbkt_login";
        api.sendReq(req);
    }
}
