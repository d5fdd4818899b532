/*
 * Checks whether device location is turned on and, if not, shows a dialog that sends the user to
 * the system location settings. The dialog is set up from shared state: the message id and an
 * extra click listener set by setRequestLocationClickListener, plus the Activity it was shown for.
 * A broadcast receiver registered on HcBle's context watches for provider changes. When location
 * comes on, the receiver unregisters itself and starts BLE enable-and-scan for the stored
 * Activity. mRegisterTag tracks whether the receiver is registered, so registering and
 * unregistering stay paired.
 */
package com.lanritix.blepen.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.lanritix.blepen.R;

public class LocationRequestManager {

    public final String TAG = LocationRequestManager.class.getSimpleName();

    public Activity activity;
    public int request_location_resId = R.string.str_request_location;
    public DialogInterface.OnClickListener onClickListener;

    public Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

    /**
     * An enum constant is created once, during class initialization, which the JVM performs only
     * once even when several threads reach it at the same time.
     */
    public enum SingletonEnum {
        INSTANCE;

        public LocationRequestManager locationRequestManager;

        SingletonEnum() {
            this.locationRequestManager = new LocationRequestManager();
        }

        public LocationRequestManager getInstance() {
            return this.locationRequestManager;
        }
    }

    public static LocationRequestManager getInstance() {
        return SingletonEnum.INSTANCE.getInstance();
    }

    private LocationRequestManager() {
    }

    public boolean checkLocationService(Activity context) {
        // Below Android 9 (API 28) location is treated as enabled without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        // If no activity can handle the location settings intent, this reports true, because the
        // dialog would have nothing to open; otherwise it reports the real provider state.
        return locationIntent.resolveActivity(context.getPackageManager()) == null || isLocationEnable(context);
    }

    public final String ACTION_LOCATION_CHANGE = "android.location.PROVIDERS_CHANGED";
    public BroadcastReceiver locationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only provider-change broadcasts are handled.
            if (action.matches(ACTION_LOCATION_CHANGE)) {

                // The receiver unregisters before scanning, so later provider changes do not start
                // another scan. A null activity means the user cancelled the dialog.
                if (isLocationEnable(context)) {
                    unregisterLocationChangeReceiver();
                    if (activity == null) return;
                    BleManagerHelper.getInstance().enableBleAndScan(activity);
                }
            }
        }
    };

    /**
     * Set on register and cleared on unregister; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public boolean mRegisterTag = false;

    private void registerLocationChangeReceiver(final Activity context) {
        // Without an HcBle context the receiver is not registered, so turning location on later
        // does not trigger a scan.
        if (HcBle.getInstance().getContext() == null) {
            Log.w(TAG, "please set HcBle init first.");
            return;
        }
        HcBle.getInstance().getContext().registerReceiver(locationChangeReceiver, new IntentFilter(ACTION_LOCATION_CHANGE));
        mRegisterTag = true;
    }

    /**
     * 弹窗引导用户打开系统定位设置
     */
    public void intentLocationService(final Activity context) {
        // Stores the Activity the receiver will scan with once location comes on.
        activity = context;

        // The receiver is registered before the dialog appears, so it catches a change whichever
        // button the user presses.
        registerLocationChangeReceiver(context);
        new AlertDialog.Builder(context)
                .setMessage(request_location_resId)
                .setNegativeButton(R.string.str_request_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel shows a toast, stops watching, clears the stored activity, and
                        // then passes the click on to any caller-supplied listener.
                        Toast.makeText(context, R.string.str_request_location_not_granted, Toast.LENGTH_SHORT).show();
                        unregisterLocationChangeReceiver();
                        activity = null;
                        if (onClickListener != null) {
                            onClickListener.onClick(dialog, which);
                        }
                    }
                })
                .setPositiveButton(R.string.str_request_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The caller's onActivityResult sees request code 2; the receiver still
                        // watches for the change.
                        context.startActivityForResult(locationIntent, 2);
                        if (onClickListener != null) {
                            onClickListener.onClick(dialog, which);
                        }
                    }
                }).create().show();
    }

    /**
     * 判断当前手机定位开关是否打开
     */
    public boolean isLocationEnable(Context context) {
        //从系统服务中获取定位管理器
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //网络定位（基站+WIFI）
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //通过GPS定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Location counts as on if either the network or the GPS provider is enabled.
        return network || gps;
    }

    /**
     * Must be called before intentLocationService to change the dialog message. The listener runs
     * after the built-in handling of both buttons.
     */
    public void setRequestLocationClickListener(int tipsResId, DialogInterface.OnClickListener onClickListener) {
        this.request_location_resId = tipsResId;
        this.onClickListener = onClickListener;
    }

    public void unregisterLocationChangeReceiver() {
        if (HcBle.getInstance().getContext() == null) {
            return;
        }
        if (locationChangeReceiver == null) {
            return;
        }
        // Unregisters only when registered and clears the flag, so repeated calls do nothing.
        if (mRegisterTag) {
            HcBle.getInstance().getContext().unregisterReceiver(locationChangeReceiver);
            mRegisterTag = false;
        }
    }
}
