/*
 * Turns each connection event from the pen helper library into a BleConnectStatus and passes it to
 * BlePenScanner.notifyConnectStatus together with the owning scanner. The start event carries no
 * device, while fail, success, characteristic-open and disconnect all carry the BleDevice.
 */
package app.data.prefs;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.vellarex.app.data.model.bean.drameren.BleConnectStatus;
import com.vellarex.app.data.model.enums.BleConnectStatusEnum;

import com.orhanobut.logger.Logger;

import org.jetbrains.annotations.NotNull;

public final class BleConnectCallback implements BleManagerHelper.OnBleConnectListener {

    /**
     * Passed along with every notification, so the statuses reach the scanner that created this
     * callback.
     */
    public final BlePenScanner owner;

    public BleConnectCallback(BlePenScanner owner) {
        this.owner = owner;
    }

    @Override
    public void onStartConnect() {
        Logger.v("onStartConnect() ===>");
        BlePenScanner.notifyConnectStatus(owner, new BleConnectStatus(BleConnectStatusEnum.START));
    }

    @Override
    public void onConnectFail(@NotNull BleDevice bleDevice, @NotNull BleException e) {
        Logger.v("onConnectFail() ===>");
        // The BleException is dropped here, so listeners see only FAIL and the device, never the
        // cause.
        BlePenScanner.notifyConnectStatus(owner, new BleConnectStatus(BleConnectStatusEnum.FAIL, bleDevice));
    }

    @Override
    public void onConnectSuccess(@NotNull BleDevice bleDevice, @NotNull BluetoothGatt bluetoothGatt, int status) {
        Logger.v("onConnectSuccess() ===>");
        BlePenScanner.notifyConnectStatus(owner, new BleConnectStatus(BleConnectStatusEnum.SUCCESSFUL, bleDevice));
    }

    @Override
    public void onOpenCharacteristicSuccess(BleDevice bleDevice, BlePenInfo blePenInfo) {
        Logger.v("onOpenCharacteristicSuccess() ===>");
        // An opened characteristic gets its own DISCOVERY status, separate from SUCCESSFUL, so
        // listeners can tell the two stages apart.
        BlePenScanner.notifyConnectStatus(owner, new BleConnectStatus(BleConnectStatusEnum.DISCOVERY, bleDevice));
    }

    @Override
    public void onDisConnected(boolean isManual, @NotNull BleDevice bleDevice, @NotNull BluetoothGatt bluetoothGatt, int status) {
        Logger.v("onDisConnected() " + status + "===========>" + bluetoothGatt.toString());
        // Both isManual and status are left out of the status value, so manual and unexpected
        // disconnects both arrive as DISCONNECTED.
        BlePenScanner.notifyConnectStatus(owner, new BleConnectStatus(BleConnectStatusEnum.DISCONNECTED, bleDevice));
    }


}
