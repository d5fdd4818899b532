/*
 * Process-wide singleton that wraps the FastBle BleManager for the pen: it scans, connects, finds
 * the pen's GATT service by characteristic properties, turns on notifications and writes commands.
 * On connect, onConnectSuccess records the device and resets queue and parser state, then
 * openNotify sends CmdGetBlePenInfo and reports onOpenCharacteristicSuccess only after the pen
 * answers. Commands are queued through CmdManager, while sendCmdToBlePen and writeData do the
 * actual writes. Device, pen info and protocol version are shared fields, reset on every new
 * connection and cleared when the tracked device disconnects.
 */
package com.lanritix.blepen.helper;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.bean.ProtocolVersionInfo;
import com.lanritix.blepen.bean.data.BlePenConnectInfo;
import com.lanritix.blepen.cmd.CmdGetBlePenInfo;
import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.constant.BleConfig;
import com.lanritix.blepen.constant.RequestConfig;
import com.lanritix.blepen.interfaces.CallBack;
import com.lanritix.blepen.interfaces.OnBlePenInfoCallBack;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.utils.BleHCUtil;

import java.util.List;

/**
 * 蓝牙管理：扫描、连接、打开通知、写命令与已连接设备。
 * A connection counts as done (onOpenCharacteristicSuccess) once notifications are on and the
 * pen has answered CmdGetBlePenInfo; its protocol version then selects the stroke layout. Bytes
 * the pen notifies go to HcBle.parseBlePenData.
 */
public class BleManagerHelper {
    public static final String TAG = BleManagerHelper.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public static volatile BleManagerHelper INSTANCE;

    /**
     * 扫描回调
     */
    public interface OnBleScanListener {
        void onScanStarted(boolean success);

        void onScanning(BleDevice bleDevice);

        void onScanFinished(List<? extends BleDevice> scanResultList);
    }

    /**
     * 连接回调，onOpenCharacteristicSuccess时笔已可用
     */
    public interface OnBleConnectListener {
        void onStartConnect();

        void onConnectFail(BleDevice bleDevice, BleException exception);

        void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

        void onOpenCharacteristicSuccess(BleDevice bleDevice, BlePenInfo blePenInfo);

        void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status);
    }

    /**
     * Set by init, which also initialises BleManager, which the scan, connect and write calls here
     * go through.
     */
    public Application context;
    /**
     * Passed to every BleManager.connect; init overwrites this default.
     */
    public boolean autoConnect = true;
    /**
     * When set, each new connection asks for CONNECTION_PRIORITY_HIGH as soon as its services are
     * found.
     */
    public boolean highPriority = false;
    /**
     * connect drops one device when at least this many are connected; with 0 it still drops one
     * whenever any device is connected.
     */
    public int limitConnectSize = 1;
    /**
     * Set by the factory-test commands while the pen is in factory mode.
     */
    public boolean testModel = false;

    public OnBleScanListener onBleScanListener;
    /**
     * The device commands go to; with several links open it is the one from the latest successful
     * connect.
     */
    public BleDevice bleDeviceConnected;
    public BlePenInfo blePenInfo;
    public BlePenConnectInfo blePenConnectInfo;
    /**
     * Null after each new connection until the pen info names a known version or
     * setProtocolVersionInfo sets one.
     */
    public ProtocolVersionInfo protocolVersionInfo;
    /**
     * Non-null only while the connect-time pen info request is outstanding; cleared when the pen
     * answers or the tracked link drops.
     */
    public CmdGetBlePenInfo.OnBlePenInfoListener onBlePenInfoListener;

    /**
     * These three are set by findCharacteristics on each successful connect and used by notify and
     * by every write.
     */
    public String serviceUuid;
    public String notifyUuid;
    public String writeUuid;

    public static BleManagerHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (BleManagerHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BleManagerHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Application context, boolean autoConnect) {
        this.context = context;
        this.autoConnect = autoConnect;
        BleManager.getInstance().init(context);
    }

    public void setOnBleScanListener(OnBleScanListener onBleScanListener) {
        this.onBleScanListener = onBleScanListener;
    }

    public boolean isSupportBle() {
        return BleManager.getInstance().isSupportBle();
    }

    /**
     * Pens advertise a name that starts with the SDK's pen tag.
     */
    public boolean isHCBlePen(String name) {
        // Null or empty names never count as pens.
        return !TextUtils.isEmpty(name) && name.startsWith(BleConfig.TAG_PEN);
    }

    /**
     * 扫描前检查定位服务（Android 9起BLE扫描需要），再打开蓝牙并扫描
     */
    public void openBleAndScan(Activity activity) {
        if (!LocationRequestManager.getInstance().checkLocationService(activity)) {
            // The location dialog calls enableBleAndScan once the user has switched it on.
            LocationRequestManager.getInstance().intentLocationService(activity);
            return;
        }
        enableBleAndScan(activity);
    }

    /**
     * With Bluetooth off the system is asked to switch it on (result REQUEST_BLE_CODE) and no scan
     * starts.
     */
    public void enableBleAndScan(Activity activity) {
        if (!BleManager.getInstance().isBlueEnable()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), RequestConfig.REQUEST_BLE_CODE);
            return;
        }
        // Each scan event is forwarded only if a scan listener is set at that moment; otherwise it
        // is dropped.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if (onBleScanListener != null) onBleScanListener.onScanStarted(success);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (onBleScanListener != null) onBleScanListener.onScanning(bleDevice);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (onBleScanListener != null) onBleScanListener.onScanFinished(scanResultList);
            }
        });
    }

    public void cancelScan() {
        BleManager.getInstance().cancelScan();
    }

    /**
     * Beyond limitConnectSize pens the longest connected one is dropped first.
     */
    public void connect(String mac, OnBleConnectListener listener) {
        // Example: limitConnectSize 1 with one pen connected gives size 1 >= 1, so that pen is
        // disconnected before the new connect starts; at most one device is dropped per call.
        List<BleDevice> connected = getAllConnectedDevice();
        if (connected.size() >= limitConnectSize && !connected.isEmpty()) {
            disconnectBleDevice(connected.get(0));
        }
        BleManager.getInstance().connect(mac, autoConnect, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                log("开始连接 " + mac);
                // The listener must be non-null, as every callback calls it directly.
                listener.onStartConnect();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                log("连接失败 " + mac + " " + exception.getDescription());
                listener.onConnectFail(bleDevice, exception);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                log("连接成功 " + mac);
                // A device without a service that has both a notify and a write characteristic is
                // disconnected and reported as a connect failure, and none of the state below
                // changes.
                if (!findCharacteristics(gatt)) {
                    BleManager.getInstance().disconnect(bleDevice);
                    listener.onConnectFail(bleDevice, new BleException("no pen service on " + mac));
                    return;
                }
                // State of any earlier pen is reset before notifications can deliver data, so
                // queued commands and half-parsed bytes from the old link don't mix into the new
                // one.
                bleDeviceConnected = bleDevice;
                blePenInfo = null;
                protocolVersionInfo = null;
                blePenConnectInfo = new BlePenConnectInfo(System.currentTimeMillis(), bleDevice.getName());
                CmdManager.getInstance().clear();
                HcBle.getInstance().restThreadReceiver();
                HcBle.getInstance().restOfflineState();
                if (highPriority) {
                    gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                }
                listener.onConnectSuccess(bleDevice, gatt, status);
                // Notifications open only after the listener has heard onConnectSuccess; the pen
                // is usable later, at onOpenCharacteristicSuccess.
                openNotify(bleDevice, listener);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                log("断开连接 " + mac + " status " + status);
                // Only a drop of the tracked device clears shared state; dropping another device,
                // such as one evicted by limitConnectSize, leaves the current pen alone.
                // blePenConnectInfo and the offline state are kept until the next connect.
                if (bleDeviceConnected != null && bleDeviceConnected.getAddress().equals(bleDevice.getAddress())) {
                    bleDeviceConnected = null;
                    blePenInfo = null;
                    protocolVersionInfo = null;
                    onBlePenInfoListener = null;
                    CmdManager.getInstance().clear();
                    HcBle.getInstance().restThreadReceiver();
                }
                listener.onDisConnected(isActiveDisConnected, bleDevice, gatt, status);
            }
        });
    }

    /**
     * The pen's data service is the one with a notify and a write characteristic.
     */
    private boolean findCharacteristics(BluetoothGatt gatt) {
        // Services are tried in the order GATT lists them; the first with at least one notify and
        // one write characteristic wins, and in it the first match of each kind is used. One
        // characteristic with both properties can serve as both, and write counts with or without
        // response.
        for (BluetoothGattService service : gatt.getServices()) {
            String notify = null;
            String write = null;
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                if (notify == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    notify = characteristic.getUuid().toString();
                }
                if (write == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    write = characteristic.getUuid().toString();
                }
            }
            if (notify != null && write != null) {
                serviceUuid = service.getUuid().toString();
                notifyUuid = notify;
                writeUuid = write;
                return true;
            }
        }
        return false;
    }

    private void openNotify(BleDevice bleDevice, OnBleConnectListener listener) {
        BleManager.getInstance().notify(bleDevice, serviceUuid, notifyUuid, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                // Also kept in the field, so getOnBlePenInfoListener returns it while the request
                // is outstanding.
                onBlePenInfoListener = new CmdGetBlePenInfo.OnBlePenInfoListener() {
                    @Override
                    public void blePenInfo(BlePenInfo info) {
                        // Cleared on the first answer, whether it carries info or not.
                        onBlePenInfoListener = null;
                        if (info == null) {
                            // The pen did not answer: the link is of no use.
                            BleManager.getInstance().disconnect(bleDevice);
                            // Reported as a connect failure, so this link never reaches
                            // onOpenCharacteristicSuccess.
                            listener.onConnectFail(bleDevice, new BleException("no pen info"));
                            return;
                        }
                        // The version is set before the listener hears success, so
                        // getProtocolVersionInfo is already current inside
                        // onOpenCharacteristicSuccess.
                        setBlePenInfo(info);
                        listener.onOpenCharacteristicSuccess(bleDevice, info);
                    }
                };
                sendDataToBlePen(new CmdGetBlePenInfo(onBlePenInfoListener));
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                // Without notifications no reply can arrive, so the link is dropped and reported
                // as failed.
                BleManager.getInstance().disconnect(bleDevice);
                listener.onConnectFail(bleDevice, exception);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // Each notified packet is handed on with the device address.
                HcBle.getInstance().parseBlePenData(bleDevice.getAddress(), data);
            }
        });
    }

    private void setBlePenInfo(BlePenInfo info) {
        blePenInfo = info;
        ProtocolVersionInfo versionInfo = ConfigManager.getInstance().getProtocolVersionInfo(info.getProtocolVersion());
        // A pen that names no known version keeps the one guessed from its first begin packet.
        if (versionInfo != null) {
            protocolVersionInfo = versionInfo;
        }
    }

    public boolean isConnected(BleDevice bleDevice) {
        return BleManager.getInstance().isConnected(bleDevice);
    }

    public List<BleDevice> getAllConnectedDevice() {
        return BleManager.getInstance().getAllConnectedDevice();
    }

    public BleDevice getBleDeviceConnected() {
        return bleDeviceConnected;
    }

    public String getBleDeviceConnectedName() {
        // An empty string, not null, when no pen is tracked.
        return bleDeviceConnected != null ? bleDeviceConnected.getName() : "";
    }

    public void disconnectBleDevice() {
        if (bleDeviceConnected != null) {
            disconnectBleDevice(bleDeviceConnected);
        }
    }

    public void disconnectBleDevice(BleDevice bleDevice) {
        if (bleDevice != null) {
            BleManager.getInstance().disconnect(bleDevice);
        }
    }

    public void disconnectAllDevice() {
        BleManager.getInstance().disconnectAllDevice();
    }

    /**
     * Queues the command for the connected pen; with no pen it is dropped.
     */
    public void sendDataToBlePen(Cmd cmd) {
        if (bleDeviceConnected == null) {
            log("未连接智能笔，命令未发送: " + cmd.getCmdName());
            return;
        }
        // The device is fixed when the command is queued; CmdManager decides when the frame goes
        // out.
        CmdManager.getInstance().sendCmd(bleDeviceConnected, cmd);
    }

    /**
     * Writes the frame; a lost write shows as the command's timeout.
     */
    public void sendCmdToBlePen(BleDevice bleDevice, Cmd cmd) {
        // Every frame is logged as hex with the command's uuid and name before the write, whether
        // or not the write succeeds.
        SDKLogManager.getInstance().sendLog(LOG_TAG.SEND, LOG_LEVEL.INFO, LOG_TYPE.SEND, cmd.getUuid(), cmd.getCmdName(), ">>:" + HexUtil.formatHexString(cmd.getData(), true));
        BleManager.getInstance().write(bleDevice, serviceUuid, writeUuid, cmd.getData(), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception) {
                log("写入失败 " + cmd.getCmdName() + " " + exception.getDescription());
            }
        });
    }

    /**
     * Raw bytes (OTA); callBack(true) once the last packet is written.
     */
    public void writeData(byte[] data, CallBack callBack) {
        if (bleDeviceConnected == null) {
            // With no pen the callback gets false at once, on the caller's thread.
            callBack.callBack(false);
            return;
        }
        BleManager.getInstance().write(bleDeviceConnected, serviceUuid, writeUuid, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                // FastBle reports each packet of a split write; only the last, where current
                // equals total, completes the call. Example: three packets report 1/3, 2/3 and
                // 3/3, and only 3/3 calls back true.
                if (current == total) {
                    callBack.callBack(true);
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                callBack.callBack(false);
            }
        });
    }

    public ProtocolVersionInfo getProtocolVersionInfo() {
        return protocolVersionInfo;
    }

    public void setProtocolVersionInfo(ProtocolVersionInfo protocolVersionInfo) {
        this.protocolVersionInfo = protocolVersionInfo;
    }

    /**
     * The cached info of the connected pen, else it is asked for.
     */
    public void getBlePenInfo(OnBlePenInfoCallBack callBack) {
        // blePenInfo is filled by the connect handshake and cleared on a new connect or on a drop
        // of the tracked pen, so the pen is asked only outside that window, and with no pen the
        // request is dropped.
        if (blePenInfo != null) {
            callBack.onGetBlePenInfo(blePenInfo);
            return;
        }
        sendDataToBlePen(new CmdGetBlePenInfo(callBack));
    }

    public BlePenInfo getBlePenInfoBack() {
        return blePenInfo;
    }

    public BlePenConnectInfo getBlePenConnectInfo() {
        return blePenConnectInfo;
    }

    public CmdGetBlePenInfo.OnBlePenInfoListener getOnBlePenInfoListener() {
        return onBlePenInfoListener;
    }

    public int getLimitConnectSize() {
        return limitConnectSize;
    }

    public void setLimitConnectSize(int limitConnectSize) {
        this.limitConnectSize = limitConnectSize;
    }

    public void setHighPriority(boolean highPriority) {
        this.highPriority = highPriority;
        // Applied to the live link at once as well as to later connections; false asks for
        // balanced priority.
        if (bleDeviceConnected != null) {
            BleManager.getInstance().requestConnectionPriority(bleDeviceConnected, highPriority
                    ? BluetoothGatt.CONNECTION_PRIORITY_HIGH : BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
        }
    }

    /**
     * Stops scanning, drops every link and forgets the scan listener; the singleton and its
     * settings stay.
     */
    public void exit() {
        cancelScan();
        disconnectAllDevice();
        onBleScanListener = null;
    }

    /**
     * Each message goes both to the local log and to the SDK log under the CONNECT tag.
     */
    private void log(String msg) {
        BleHCUtil.getInstance().log(TAG, msg);
        SDKLogManager.getInstance().sendLog(LOG_TAG.CONNECT, LOG_LEVEL.INFO, LOG_TYPE.HANDLER, "", TAG, msg);
    }
}
