// Stand-in for RxHttp's LogUtil: logs replies while debug logging is on.
package rxhttp.wrapper.utils;

import android.util.Log;

import okhttp3.Response;

public final class LogUtil {

    public static boolean isDebug = true;
    public static boolean isSegmentPrint = true;

    private LogUtil() {
    }

    public static void log(Response response, String body) {
        if (!isDebug) {
            return;
        }
        String message = "<-- " + response.code() + " " + response.request().url() + (body == null ? "" : " " + body);
        // Logcat cuts long lines: segment printing splits them.
        int step = isSegmentPrint ? 3000 : Math.max(1, message.length());
        for (int i = 0; i < message.length(); i += step) {
            Log.d("RxHttp", message.substring(i, Math.min(message.length(), i + step)));
        }
    }
}
