// Stand-in for the JPush client (not served): a push service. There is no push server here, so nothing
// is ever pushed; setting an alias answers success.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Sets (or with "" clears) the alias; the callback hears success (0). */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    public static void stopPush(Context context) {
    }
}
