package app.pen.listener;

import com.clj.fastble.data.BleDevice;

public interface PenScanListener {
    void onScanStarted();
    void onScanFinished();
    /**
     * Called with the found device.
     */
    void onScanning(BleDevice bleDevice);
}
