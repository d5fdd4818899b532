package com.vellarex.app.common;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.vellarex.app.R;
import com.vellarex.app.TBKTApp;
import com.vellarex.app.b.PayOrder;
import com.vellarex.app.model.WxPayParams;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.view.ToastUtils;

/** Hands WeChat pay requests to the WeChat app. */
public class PayHelper {

    /** Pays an order of the shell's server. */
    public static void handleOrder(PayOrder order) {
        send(order.appId, order.partnerId, order.prepayId, order.packageValue, order.nonceStr, order.timeStamp, order.sign);
    }

    /** Pays with the parameters the page gives; without a WeChat app that can pay, says so. */
    public static void pay(WxPayParams params) {
        if (!TBKTApp.isPaySupported()) {
            ToastUtils.show(HTApp.getAppStr(R.string.tip_pay_not_support_weixin));
            return;
        }
        send(params.appId, params.partnerId, params.prepayId, params.packageValue, params.nonceStr, params.timeStamp, params.sign);
    }

    private static void send(String appId, String partnerId, String prepayId, String packageValue, String nonceStr,
                             String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        TBKTApp.getWXAPI().sendReq(req);
    }
}
