/*
 * Receives WeChat's callback intent, passes it to App.wxApi with itself as the handler, and
 * finishes at once, so it shows nothing. Only sign-in responses are forwarded, carrying the error
 * code and the authorization code in a WeChatLoginBus.
 */
package com.vellarex.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vellarex.app.App;
import com.vellarex.app.data.model.bean.WeChatLoginBus;

import app.viewmodel.AppViewModels;

/**
 * WeChat hands its sign-in result here; the code goes to the web page through wechatLoginEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are dropped here.
        if (resp instanceof SendAuth.Resp) {
            AppViewModels.getEventViewModel().wechatLoginEvent.setValue(new WeChatLoginBus(resp.errCode, ((SendAuth.Resp) resp).code));
        }
    }
}
