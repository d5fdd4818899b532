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
    public byte[] scanRecord;
    public long timestampNanos;
    public RssiUpdater rssiUpdater;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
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

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
        if (rssiUpdater != null) {
            rssiUpdater.onRssi(rssi);
        }
    }
}
