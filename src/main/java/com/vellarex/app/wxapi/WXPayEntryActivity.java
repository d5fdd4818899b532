/*
 * Receives WeChat's pay callback intent, lets App.wxApi dispatch it to onResp, and finishes at
 * once. onResp forwards every response's errCode in two ways: as a WeChatPayBus with the enum from
 * WeChatPayTypeEnum.fromCode, and to the static listener if one is set.
 */
package com.vellarex.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vellarex.app.App;
import com.vellarex.app.data.model.bean.WeChatPayBus;
import com.vellarex.app.data.model.enums.WeChatPayTypeEnum;
import com.vellarex.app.fragment.PayOperation;

import app.viewmodel.AppViewModels;

/**
 * WeChat hands its pay result here (0 paid, -1 failed, -2 cancelled); it goes to the web page
 * through wechatPayEvent, and to KT's browser through its pay-state listener.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The field is static, so one listener serves every instance. Each setPayStateListener call
     * replaces the previous listener, and setting null stops the callback.
     */
    private static PayOperation.onPayStateEvent payStateListener;

    public static void setPayStateListener(PayOperation.onPayStateEvent listener) {
        payStateListener = listener;
    }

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
        AppViewModels.getEventViewModel().wechatPayEvent.setValue(new WeChatPayBus(WeChatPayTypeEnum.Companion.fromCode(resp.errCode), resp.errCode));
        if (payStateListener != null) {
            payStateListener.payState(resp.errCode);
        }
    }
}
