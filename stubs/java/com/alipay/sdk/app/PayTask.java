// Stand-in for Alipay's PayTask: takes over Alipay H5 payment pages and always answers unpaid (no Alipay client here).
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    /** Alipay's code for a payment that did not go through. */
    private static final String RESULT_FAILED = "4000";

    public PayTask(Activity activity) {
    }

    /** True when the url is an Alipay payment page; its callback then reports the payment as not made. */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, final H5PayCallback callback) {
        if (url == null || !(url.startsWith("https://mclient.alipay.com") || url.startsWith("https://openapi.alipay.com"))) {
            return false;
        }
        new Thread(() -> callback.onPayResult(new H5PayResultModel(RESULT_FAILED, ""))).start();
        return true;
    }
}
