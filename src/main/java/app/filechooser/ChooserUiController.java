/*
 * Logs each main-frame load error with its code, description and failing URL, then delegates so
 * AgentWeb's default error handling still runs.
 */
package app.filechooser;

import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;
import com.orhanobut.logger.Logger;

public final class ChooserUiController extends AgentWebUIControllerImplBase {
    @Override
    public void onMainFrameError(
            WebView view, int errorCode, final String description, final String failingUrl) {

        Logger.d("加载异常：errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
        super.onMainFrameError(view, errorCode, description, failingUrl);
    }
}
