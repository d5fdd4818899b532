/*
 * Follows a classic Bluetooth scan: start, each found device, then finish.
 */
package com.lanritix.blepen.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * 经典蓝牙扫描回调
 */
public interface OnBluetoothScanListener {
    void onScanStarted();

    void onScanning(BluetoothDevice device);

    void onScanFinished();
}
