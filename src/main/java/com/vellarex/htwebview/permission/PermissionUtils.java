/*
 * Wraps Android's runtime permission flow for an Activity: checking, requesting with an optional
 * rationale dialog, splitting the result, and sending the user to settings after a denial. The
 * Activity's own onRequestPermissionsResult must forward to onRequestPermissionsResult here,
 * because that is the only place that calls the PermissionCallbacks.
 */
package com.vellarex.htwebview.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Asking for runtime permissions and telling the asker what was granted and denied. */
public class PermissionUtils {

    /** Told of a request's result. */
    public interface PermissionCallbacks {
        /**
         * Gets only the granted permissions, and is called whenever at least one was granted.
         */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /**
         * Called only when nothing was denied and at least one permission was granted, after
         * onPermissionsGranted.
         */
        void onPermissionsAllGranted();

        /**
         * Gets only the denied permissions; when any are denied, onPermissionsAllGranted is not
         * called.
         */
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * With no permissions given, this returns true.
     */
    public static boolean hasPermissions(Activity activity, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; where the system wants a reason given first, the rationale is shown before asking. */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        // If any one permission wants a reason, the rationale is shown for the whole set.
        boolean explain = false;
        for (String perm : perms) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        // The dialog can't be cancelled, so the request is made only once OK is pressed.
        if (explain) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> ActivityCompat.requestPermissions(activity, perms, requestCode))
                    .setCancelable(false)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /** Splits a result into granted and denied and tells the callbacks. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are parallel arrays. An empty result, as when a request is
        // interrupted, triggers no callback at all.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // For example, with CAMERA granted and STORAGE denied, onPermissionsGranted([CAMERA])
        // runs, then onPermissionsDenied([STORAGE]), and the all-granted call does not happen.
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        } else if (!granted.isEmpty()) {
            callbacks.onPermissionsAllGranted();
        }
    }

    /** Says what was denied; the positive button opens the app's settings, the negative one runs onNegative. */
    public static void showDeniedDialog(Activity activity, String message, int positiveText, int negativeText,
                                        DialogInterface.OnClickListener onNegative, List<String> perms) {
        // The settings screen opens for this package. Coming back from it triggers no callback
        // here; hasPermissions reports the new state.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(negativeText, onNegative)
                .show();
    }
}
