package app.data.prefs;

import com.lanritix.blepen.helper.BleManagerHelper;
import com.orhanobut.logger.Logger;
import com.vellarex.app.data.model.bean.drameren.BleConnectStatus;

import app.pen.listener.BleStatusListener;
import app.pen.listener.PenScanListener;

import java.util.List;

public final class BlePenScanner implements BleManagerHelper.OnBleScanListener {
    public static BlePenScanner instance;
    public PenScanListener scanListener;
    public final String tag = BlePenScanner.class.getSimpleName();
    public BleStatusListener connectCallback;

    /**
     * Stored before connecting; a later call replaces it, so only the most recent caller receives
     * status changes.
     */
    public final void connect2(e.g.a.d.b bleDevice, BleStatusListener callback) {
        String deviceId = bleDevice.d();
        this.connectCallback = callback;
        BleManagerHelper.getInstance().connect(deviceId, new BleConnectCallback(this));
    }

    /**
     * Does nothing when no connect callback has been set.
     */
    public static final void notifyConnectStatus(BlePenScanner scanner, BleConnectStatus status) {
        BleStatusListener callback = scanner.connectCallback;
        if (callback != null) {
            callback.onConnectStatusChanged(status);
        }
    }

    @Override
    public void onScanFinished(List<? extends e.g.a.d.b> list) {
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

    /**
     * Only devices whose name passes isHCBlePen are logged and forwarded. Every other device is
     * dropped silently.
     */
    @Override
    public void onScanning(e.g.a.d.b bleDevice) {
        String name = bleDevice.e();
        if (BleManagerHelper.getInstance().isHCBlePen(name)) {
            String message = "onScanning: mathName " + name;
            Logger.d(message);
            if (this.scanListener != null) {
                this.scanListener.onScanning(bleDevice);
            }
        }

    }

}
