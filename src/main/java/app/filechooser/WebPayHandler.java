package app.filechooser;

import android.app.Activity;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.just.agentweb.MiddlewareWebClientBase;

/**
 * The web page's client: an Alipay H5 pay page goes to Alipay's PayTask, whose result
 * PayResultCallback shows and follows.
 */
public final class WebPayHandler extends MiddlewareWebClientBase {
    public final Activity activity;

    public WebPayHandler(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return new PayTask(activity).payInterceptorWithUrl(url, true, new PayResultCallback(this, view))
                || super.shouldOverrideUrlLoading(view, url);
    }
}
