// Stand-in for FastBle (not served): a scanned or connected BLE device with its last RSSI.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    /** Told of every new RSSI reading. */
    public interface RssiUpdater {
        void onRssi(int rssi);
    }

    private final BluetoothDevice device;
    public int rssi;
    public RssiUpdater rssiUpdater;

    public BleDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
        if (rssiUpdater != null) {
            rssiUpdater.onRssi(rssi);
        }
    }
}
