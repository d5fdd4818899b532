/*
 * A single shared scanner that registers itself with BleManagerHelper as its scan listener and
 * passes scan events on to whatever PenScanListener is set. Scan start and scan finish are always
 * passed on, but devices found during a scan are passed on only when isHCBlePen accepts their
 * name. connect2 keeps a BleStatusListener and starts a connection to the device's address,
 * handing BleConnectCallback this scanner. notifyConnectStatus sends a status to the kept
 * listener. When a listener field is null, its events are dropped.
 */
package app.data.prefs;

import com.clj.fastble.data.BleDevice;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.vellarex.app.data.model.bean.drameren.BleConnectStatus;

import app.pen.listener.BleStatusListener;
import app.pen.listener.PenScanListener;
import com.orhanobut.logger.Logger;

import java.util.List;

public final class BlePenScanner implements BleManagerHelper.OnBleScanListener {
    public static BlePenScanner instance;
    public PenScanListener scanListener;
    public final String tag = BlePenScanner.class.getSimpleName();
    public BleStatusListener connectCallback;

    /**
     * The shared scanner, created on first use; it receives BleManagerHelper's scan results.
     */
    public static BlePenScanner getInstance() {
        if (instance == null) {
            synchronized (BlePenScanner.class) {
                // Checked again inside the lock so two threads racing on first use still create
                // only one scanner.
                if (instance == null) {
                    instance = new BlePenScanner();
                }
            }
        }
        return instance;
    }

    public BlePenScanner() {
        // Each new scanner registers itself with BleManagerHelper as its scan listener.
        BleManagerHelper.getInstance().setOnBleScanListener(this);
    }

    public final void connect2(BleDevice bleDevice, BleStatusListener callback) {
        String deviceId = bleDevice.getAddress();
        // Only one connect callback is held, so a later connect2 replaces it and
        // notifyConnectStatus reports to the newest one.
        this.connectCallback = callback;
        BleManagerHelper.getInstance().connect(deviceId, new BleConnectCallback(this));
    }

    /**
     * Static helper that takes the scanner explicitly and does nothing when no callback has been
     * set.
     */
    public static final void notifyConnectStatus(BlePenScanner scanner, BleConnectStatus status) {
        BleStatusListener callback = scanner.connectCallback;
        if (callback != null) {
            callback.onConnectStatusChanged(status);
        }
    }

    @Override
    public void onScanFinished(List<? extends BleDevice> list) {
        String message = "onScanFinished: mathName " + list.size();
        Logger.d(message);
        if (this.scanListener != null) {
            this.scanListener.onScanFinished();
        }

    }

    @Override
    public void onScanStarted(boolean flag) {
        if (this.scanListener != null) {
            this.scanListener.onScanStarted();
        }

    }

    @Override
    public void onScanning(BleDevice bleDevice) {
        String name = bleDevice.getName();
        // Devices whose name isHCBlePen rejects are neither logged nor passed to the scan
        // listener.
        if (BleManagerHelper.getInstance().isHCBlePen(name)) {
            String message = "onScanning: mathName " + name;
            Logger.d(message);
            if (this.scanListener != null) {
                this.scanListener.onScanning(bleDevice);
            }
        }

    }

}
