/*
 * Reacts to connection-state changes for one BLE device chosen on the scan screen. It updates the
 * scan list adapter's loading flags, shows toasts, and publishes or clears the connected device in
 * the shared app view model's userInfo. On success it also leaves the scan screen.
 */
package app.drameren.scan;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.clj.fastble.data.BleDevice;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.BleConnectStatus;
import com.vellarex.app.ui.fragment.drameren.scan.DrameRenScanFragment;

import app.viewmodel.AppViewModels;
import app.pen.listener.BleStatusListener;
import app.utils.AppUtils;


import es.dmoral.toasty.Toasty;
import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.KtxKt;
import me.hgj.jetpackmvvm.ext.NavigationExtKt;

public final class BleConnectStatusHandler implements BleStatusListener {
    /**
     * The device this listener was created for; every branch acts on this device, not on one
     * carried in the status.
     */
    public final BleDevice $bleDevice;
    public final DrameRenScanFragment fragment;

    public BleConnectStatusHandler(DrameRenScanFragment drameRenScanFragment, BleDevice bleDevice) {
        this.fragment = drameRenScanFragment;
        this.$bleDevice = bleDevice;
    }

    @Override
    public void onConnectStatusChanged(BleConnectStatus connectStatus) {
        Intrinsics.checkNotNull(connectStatus);
        // Branches are chosen by the state's enum ordinal, so reordering the enum's constants
        // silently changes which branch runs for each state.
        switch (connectStatus.getBleConnectState().ordinal()) {
            case 0:
                // Ordinal 0 marks this device as the one loading and redraws the list so its row
                // can show progress.
                this.fragment.adapter.loadingDevice = this.$bleDevice;
                this.fragment.adapter.isLoading = true;
                this.fragment.adapter.notifyDataSetChanged();
                return;
            case 1:
                this.fragment.adapter.stopLoading();
                return;
            case 2:
                // Ordinal 2 shows a long toast naming the device, then clears the loading state
                // the same way as ordinal 1.
                Toast.makeText(KtxKt.getAppContext(), "连接蓝牙设备失败：" + AppUtils.getDeviceName(this.$bleDevice), Toast.LENGTH_LONG).show();
                this.fragment.adapter.stopLoading();
                return;
            case 3:
                // Ordinal 3 disconnects the device, clears the adapter's loading fields directly,
                // and sets userInfo to null so observers see no connected device.
                BleManagerHelper.getInstance().disconnectBleDevice(this.$bleDevice);
                this.fragment.adapter.loadingDevice = null;
                this.fragment.adapter.isLoading = false;
                AppViewModels.getAppViewModel().userInfo.setValue(null);
                return;
            case 4:
                // Ordinal 4 publishes the device even when the fragment is detached; only the
                // toast and navigation need the fragment to be attached.
                AppViewModels.getAppViewModel().userInfo.setValue(this.$bleDevice);
                // getString and nav both need an attached fragment, so a late success callback
                // after leaving the screen only updates userInfo.
                if (this.fragment.isAdded()) {
                    String string = this.fragment.getString(R.string.connect_ble_device_success, AppUtils.getDeviceName(this.$bleDevice));
                    Intrinsics.checkNotNullExpressionValue(string, "getString(\n             …                        )");
                    Intrinsics.checkNotNullParameter(string, "message");
                    Application appContext = KtxKt.getAppContext();
                    Typeface typeface = Toasty.currentTypeface;
                    // Success toast with a check icon, the success background colour, the default
                    // text colour and a short duration, built from the application context.
                    Toasty.custom(appContext, string, AppCompatResources.getDrawable(appContext, R.drawable.ic_check_white_24dp), ContextCompat.getColor(appContext, R.color.successColor), ContextCompat.getColor(appContext, R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show();
                    // Pops the scan screen once the device is connected.
                    NavigationExtKt.nav(this.fragment).navigateUp();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
