// Stand-in for FastBle (not served): BLE scan (with RSSI), connect, notify and write over android.bluetooth.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

/** Every callback runs on the main thread; calls from other threads are moved there. */
public class BleManager {
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Payload of one ATT write at the default MTU of 23. */
    public static final int SPLIT_WRITE_NUM = 20;
    public static final long SCAN_TIME_OUT = 10000;

    private static BleManager instance;

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new LinkedHashMap<>();

    private ScanCallback scanCallback;
    private BleScanCallback bleScanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeOut = this::cancelScan;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /** A new session: links and scan results of an earlier one are forgotten. */
    public void init(Application app) {
        context = app;
        connections.clear();
        scanCallback = null;
        bleScanCallback = null;
        scanResults.clear();
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager != null ? manager.getAdapter() : null;
    }

    public boolean isSupportBle() {
        return context != null && bluetoothAdapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    // ---------------------------------------------------------------- scan

    /** Scans for SCAN_TIME_OUT ms, or until cancelScan. */
    public void scan(BleScanCallback callback) {
        // FastBle's scan follows the rule set through initScanRule, which can filter by name, MAC
        // or service UUID and set its own timeout; this stub takes no rule, reports every device
        // and stops after SCAN_TIME_OUT.
        runOnMain(() -> {
            BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
            if (scanner == null || scanCallback != null) {
                callback.onScanStarted(false);
                return;
            }
            bleScanCallback = callback;
            scanResults.clear();
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    handler.post(() -> onFound(result));
                }

                @Override
                public void onScanFailed(int errorCode) {
                    handler.post(BleManager.this::cancelScan);
                }
            };
            callback.onScanStarted(true);
            scanner.startScan(null, new ScanSettings.Builder().build(), scanCallback);
            handler.postDelayed(scanTimeOut, SCAN_TIME_OUT);
        });
    }

    private void onFound(ScanResult result) {
        if (bleScanCallback == null) {
            return;
        }
        String address = result.getDevice().getAddress();
        for (BleDevice known : scanResults) {
            if (known.getAddress().equals(address)) {
                known.setRssi(result.getRssi());
                return;
            }
        }
        BleDevice bleDevice = new BleDevice(result.getDevice(), result.getRssi());
        scanResults.add(bleDevice);
        bleScanCallback.onScanning(bleDevice);
    }

    public void cancelScan() {
        runOnMain(() -> {
            if (scanCallback == null) {
                return;
            }
            handler.removeCallbacks(scanTimeOut);
            BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
            scanCallback = null;
            BleScanCallback callback = bleScanCallback;
            bleScanCallback = null;
            callback.onScanFinished(new ArrayList<>(scanResults));
        });
    }

    // ---------------------------------------------------------------- connect

    /** A device seen in the last scan keeps its BleDevice (and so its RSSI listener). */
    public void connect(String mac, boolean autoConnect, BleGattCallback callback) {
        runOnMain(() -> {
            BleDevice bleDevice = null;
            for (BleDevice known : scanResults) {
                if (known.getAddress().equalsIgnoreCase(mac)) {
                    bleDevice = known;
                }
            }
            if (bleDevice == null && bluetoothAdapter != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
                bleDevice = new BleDevice(bluetoothAdapter.getRemoteDevice(mac), 0);
            }
            if (bleDevice == null) {
                callback.onConnectFail(null, new BleException("Unknown device " + mac));
                return;
            }
            connect(bleDevice, autoConnect, callback);
        });
    }

    private void connect(BleDevice bleDevice, boolean autoConnect, BleGattCallback callback) {
        runOnMain(() -> {
            if (!isBlueEnable()) {
                callback.onConnectFail(bleDevice, new BleException("Bluetooth not enabled"));
                return;
            }
            // FastBle fails a connect, notify or write whose answer does not come within its set
            // timeouts; this stub sets none, so a callback that never arrives leaves the operation
            // waiting.
            Connection connection = new Connection(bleDevice, callback);
            callback.onStartConnect();
            connection.gatt = bleDevice.getDevice().connectGatt(context, autoConnect, connection, BluetoothDevice.TRANSPORT_LE);
            if (connection.gatt == null) {
                callback.onConnectFail(bleDevice, new BleException("connectGatt failed"));
            }
        });
    }

    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && connections.containsKey(bleDevice.getAddress());
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connections.values()) {
            devices.add(connection.bleDevice);
        }
        return devices;
    }

    public void disconnect(BleDevice bleDevice) {
        runOnMain(() -> {
            Connection connection = connections.get(bleDevice.getAddress());
            if (connection != null) {
                connection.activeDisconnect = true;
                connection.gatt.disconnect();
            }
        });
    }

    public void disconnectAllDevice() {
        for (BleDevice bleDevice : getAllConnectedDevice()) {
            disconnect(bleDevice);
        }
    }

    public void requestConnectionPriority(BleDevice bleDevice, int priority) {
        runOnMain(() -> {
            Connection connection = connections.get(bleDevice.getAddress());
            if (connection != null) {
                connection.gatt.requestConnectionPriority(priority);
            }
        });
    }

    // ---------------------------------------------------------------- notify, write, rssi

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        runOnMain(() -> {
            Connection connection = connections.get(bleDevice.getAddress());
            BluetoothGattCharacteristic characteristic = connection != null ? connection.find(serviceUuid, notifyUuid) : null;
            if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
                callback.onNotifyFailure(new BleException("notify not possible on " + notifyUuid));
                return;
            }
            connection.notifyCallbacks.put(characteristic.getUuid(), callback);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                callback.onNotifySuccess();
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            connection.pendingNotify = callback;
            if (!connection.gatt.writeDescriptor(descriptor)) {
                connection.pendingNotify = null;
                callback.onNotifyFailure(new BleException("writeDescriptor failed"));
            }
        });
    }

    /** Sends data in SPLIT_WRITE_NUM byte packets, one after the other's write callback. */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        // FastBle also has write overloads to send data unsplit, to keep sending after a failed
        // packet or to pause between packets; this stub always splits and drops the rest of a
        // write once one packet fails.
        runOnMain(() -> {
            Connection connection = connections.get(bleDevice.getAddress());
            BluetoothGattCharacteristic characteristic = connection != null ? connection.find(serviceUuid, writeUuid) : null;
            if (characteristic == null || data == null || data.length == 0) {
                callback.onWriteFailure(new BleException("write not possible on " + writeUuid));
                return;
            }
            int total = (data.length + SPLIT_WRITE_NUM - 1) / SPLIT_WRITE_NUM;
            for (int i = 0; i < total; i++) {
                byte[] packet = Arrays.copyOfRange(data, i * SPLIT_WRITE_NUM, Math.min(data.length, (i + 1) * SPLIT_WRITE_NUM));
                connection.writeQueue.add(new WritePacket(characteristic, packet, i + 1, total, callback));
            }
            if (connection.writing == null) {
                connection.writeNext();
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private static final class WritePacket {
        final BluetoothGattCharacteristic characteristic;
        final byte[] data;
        final int current;
        final int total;
        final BleWriteCallback callback;

        WritePacket(BluetoothGattCharacteristic characteristic, byte[] data, int current, int total, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.data = data;
            this.current = current;
            this.total = total;
            this.callback = callback;
        }
    }

    /** One GATT link; the framework's callbacks are posted to the main thread, as they come from another thread. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        BleNotifyCallback pendingNotify;
        final Queue<WritePacket> writeQueue = new ArrayDeque<>();
        WritePacket writing;

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service != null ? service.getCharacteristic(UUID.fromString(characteristicUuid)) : null;
        }

        @SuppressWarnings("deprecation")
        void writeNext() {
            writing = writeQueue.poll();
            if (writing == null) {
                return;
            }
            BluetoothGattCharacteristic characteristic = writing.characteristic;
            characteristic.setWriteType((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            characteristic.setValue(writing.data);
            if (!gatt.writeCharacteristic(characteristic)) {
                WritePacket failed = writing;
                writeQueue.removeIf(packet -> packet.callback == failed.callback);
                failed.callback.onWriteFailure(new BleException("writeCharacteristic failed"));
                writeNext();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handler.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    gatt.close();
                    if (connected) {
                        connected = false;
                        connections.remove(bleDevice.getAddress());
                        callback.onDisConnected(activeDisconnect, bleDevice, gatt, status);
                    } else {
                        callback.onConnectFail(bleDevice, new BleException("connection failed, status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    connections.put(bleDevice.getAddress(), this);
                    callback.onConnectSuccess(bleDevice, gatt, status);
                } else {
                    gatt.disconnect();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                BleNotifyCallback notifyCallback = pendingNotify;
                pendingNotify = null;
                if (notifyCallback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notifyCallback.onNotifySuccess();
                } else {
                    notifyCallback.onNotifyFailure(new BleException("descriptor write status " + status));
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            byte[] data = value != null ? value.clone() : new byte[0];
            handler.post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid());
                if (notifyCallback != null) {
                    notifyCallback.onCharacteristicChanged(data);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                WritePacket done = writing;
                if (done == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    done.callback.onWriteSuccess(done.current, done.total, done.data);
                } else {
                    writeQueue.removeIf(packet -> packet.callback == done.callback);
                    done.callback.onWriteFailure(new BleException("write status " + status));
                }
                writeNext();
            });
        }
    }
}
