/*
 * Reads the app's own version code from the package manager and the device's Android ID from the
 * secure settings.
 */
package com.vellarex.htwebview.i;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/** The app's version and the device's id. */
public class DeviceUtils {

    public static int getVersionCode(Context context) {
        try {
            // This uses the int versionCode field, not longVersionCode; the result is 0 when the
            // package can't be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
