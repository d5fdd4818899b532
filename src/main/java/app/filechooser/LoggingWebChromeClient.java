/*
 * Writes every non-null console message from a page to the Android error log under the "console"
 * tag, then lets the AgentWeb base class handle it as usual.
 */
package app.filechooser;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

public final class LoggingWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            Log.e("console",
                    new StringBuilder("[").append(consoleMessage.messageLevel()).append("] ").append(consoleMessage.message()).append("(")
                            .append(consoleMessage.sourceId()).append(":").append(consoleMessage.lineNumber()).append(")").toString());
        }
        // The base class's return value decides whether the message counts as handled.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only forwards progress to the base class.
        super.onProgressChanged(view, newProgress);
    }
}
