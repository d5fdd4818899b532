package app.filechooser;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

/**
 * 支付宝回调
 */
public final class PayResultCallback implements H5PayCallback {
    /**
     * Supplies the activity whose UI thread runs the toasts and the page load.
     */
    public final WebPayHandler host;
    public final WebView webView;

    @Override
    public final void onPayResult(H5PayResultModel result) {
        String returnUrl = result.getReturnUrl();
        // Only code "9000" counts as success; any other code, including null, shows the error
        // toast.
        if ("9000".equals(result.getResultCode())) {
            // 支付成功
            host.activity.runOnUiThread(ToastTask.SUCCESS);
        } else {
            host.activity.runOnUiThread(ToastTask.ERROR);
        }
        if (!TextUtils.isEmpty(returnUrl)) {
            // The WebView is driven on the UI thread; the load is queued after the toast, and
            // nothing loads when there is no return URL.
            host.activity.runOnUiThread(() -> webView.loadUrl(returnUrl));
        }
    }

    public PayResultCallback(WebPayHandler host, WebView webView) {
        this.host = host;
        this.webView = webView;
    }
}
