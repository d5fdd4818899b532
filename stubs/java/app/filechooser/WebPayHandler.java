// Stand-in for the app's Alipay H5 pay hook (Alipay is not served): hands pay pages to the PayTask stand-in, which answers unpaid.
package app.filechooser;

import android.app.Activity;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;

public class WebPayHandler {
    public final Activity activity;

    public WebPayHandler(Activity activity) {
        this.activity = activity;
    }

    /** True when the url is an Alipay pay page; its outcome (always unpaid here) comes back through PayResultCallback. */
    public boolean intercept(WebView webView, String url) {
        return new PayTask(activity).payInterceptorWithUrl(url, true, new PayResultCallback(this, webView));
    }
}
