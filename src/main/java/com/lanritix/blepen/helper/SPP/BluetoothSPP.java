/*
 * Runs a classic Bluetooth RFCOMM link to one device, either accepted as server or dialled as
 * client, with the service UUID chosen by setDeviceTarget. Accept and connect block, so each runs
 * on its own thread, and onConnected makes the new socket the single current one, closing any
 * earlier socket. Listener calls are posted to the main looper. send writes UTF-8 on the caller's
 * thread, and a write error there drops the link.
 */
package com.lanritix.blepen.helper.SPP;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 经典蓝牙串口（SPP）：监听或连接一个RFCOMM链路并发送数据，用于双模（DM）设备。
 * startService listens for a device that connects to us; connect dials one. Either way the
 * listener hears of the link on the main thread.
 */
@SuppressLint("MissingPermission")
public class BluetoothSPP {
    public static final String TAG = BluetoothSPP.class.getSimpleName();
    // SPP串口服务（非Android设备）
    public static final UUID UUID_OTHER_DEVICE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // Android设备之间
    public static final UUID UUID_ANDROID_DEVICE = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");

    public interface BluetoothConnectionListener {
        void onDeviceConnected(String name, String address);

        void onDeviceDisconnected();

        void onDeviceConnectionFailed();
    }

    public final Context context;
    public final BluetoothAdapter bluetoothAdapter;
    /**
     * Every listener call goes through this main-looper handler, whichever thread produced the
     * event.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BluetoothConnectionListener bluetoothConnectionListener;
    public boolean isAndroid = false;
    public boolean serviceAvailable = false;
    /**
     * The listen currently in progress; startService's thread compares its own socket against this
     * to tell a deliberate close from a failure.
     */
    public BluetoothServerSocket serverSocket;
    /**
     * The one connected socket: replaced by onConnected, set to null by disconnect.
     */
    public BluetoothSocket socket;

    public BluetoothSPP(Context context) {
        this.context = context;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isServiceAvailable() {
        return serviceAvailable;
    }

    public void setupService() {
        serviceAvailable = true;
    }

    public void setDeviceTarget(boolean isAndroid) {
        this.isAndroid = isAndroid;
    }

    private UUID uuid() {
        return isAndroid ? UUID_ANDROID_DEVICE : UUID_OTHER_DEVICE;
    }

    /**
     * Waits on a worker thread for one device to connect.
     */
    public void startService(boolean isAndroid) {
        setDeviceTarget(isAndroid);
        // An earlier listen is closed first, so its blocked accept throws and its thread ends
        // quietly.
        closeServer();
        new Thread(() -> {
            BluetoothServerSocket listening = null;
            try {
                // Kept in a local as well as the field, since the field may be cleared or replaced
                // while accept blocks.
                serverSocket = listening = bluetoothAdapter.listenUsingRfcommWithServiceRecord(TAG, uuid());
                BluetoothSocket accepted = listening.accept();
                // Only one device is accepted per startService: the listen closes as soon as a
                // link arrives.
                closeServer();
                onConnected(accepted);
            } catch (IOException e) {
                Log.w(TAG, "startService: " + e.getMessage());
                // A listen closed by stopService or a later startService is no failure.
                if (listening != null && serverSocket != listening) return;
                // If listenUsingRfcommWithServiceRecord itself throws, listening is null, so the
                // failure is always reported.
                handler.post(() -> {
                    if (bluetoothConnectionListener != null) bluetoothConnectionListener.onDeviceConnectionFailed();
                });
            }
        }, TAG).start();
    }

    public void connect(String address) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address, on the caller's
        // thread, before any thread starts.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        new Thread(() -> {
            BluetoothSocket dialed = null;
            try {
                dialed = device.createRfcommSocketToServiceRecord(uuid());
                dialed.connect();
                onConnected(dialed);
            } catch (IOException e) {
                Log.w(TAG, "connect: " + e.getMessage());
                // A half-open socket is closed before the failure is reported; dialed stays null
                // if creating the socket threw.
                close(dialed);
                handler.post(() -> {
                    if (bluetoothConnectionListener != null) bluetoothConnectionListener.onDeviceConnectionFailed();
                });
            }
        }, TAG).start();
    }

    private void onConnected(BluetoothSocket connected) {
        // The earlier link is closed without an onDeviceDisconnected call; the listener only hears
        // of the new connection.
        close(socket);
        socket = connected;
        BluetoothDevice device = connected.getRemoteDevice();
        handler.post(() -> {
            if (bluetoothConnectionListener != null) {
                bluetoothConnectionListener.onDeviceConnected(device.getName(), device.getAddress());
            }
        });
    }

    /**
     * Sends the text, with CR LF after it when crlf is set.
     */
    public void send(String data, boolean crlf) {
        // Read once into a local so the whole send uses one socket even if disconnect clears the
        // field meanwhile.
        BluetoothSocket current = socket;
        if (current == null) {
            Log.w(TAG, "send: not connected");
            return;
        }
        try {
            OutputStream out = current.getOutputStream();
            out.write(data.getBytes(StandardCharsets.UTF_8));
            if (crlf) {
                // CR and LF bytes; for example send("AT", true) writes 41 54 0D 0A.
                out.write(new byte[]{0x0D, 0x0A});
            }
            out.flush();
        } catch (IOException e) {
            // A failed write closes the link and tells the listener it disconnected.
            disconnect();
        }
    }

    public void disconnect() {
        BluetoothSocket current = socket;
        // Cleared before closing, so a second disconnect finds null and posts no second
        // onDeviceDisconnected.
        socket = null;
        if (current != null) {
            close(current);
            handler.post(() -> {
                if (bluetoothConnectionListener != null) bluetoothConnectionListener.onDeviceDisconnected();
            });
        }
    }

    public void stopService() {
        // Ends both the listen and any live link; a pending accept then fails and exits without
        // reporting.
        closeServer();
        disconnect();
        serviceAvailable = false;
    }

    public void bluetoothOff() {
        stopService();
    }

    public boolean isDiscovery() {
        return bluetoothAdapter.isDiscovering();
    }

    public boolean startDiscovery() {
        return bluetoothAdapter.startDiscovery();
    }

    public boolean cancelDiscovery() {
        return bluetoothAdapter.cancelDiscovery();
    }

    public void setBluetoothConnectionListener(BluetoothConnectionListener bluetoothConnectionListener) {
        this.bluetoothConnectionListener = bluetoothConnectionListener;
    }

    private void closeServer() {
        BluetoothServerSocket server = serverSocket;
        // Cleared before closing, so startService's catch sees that the field no longer holds its
        // socket and stays silent.
        serverSocket = null;
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Close errors are ignored; the socket is treated as gone either way.
     */
    private static void close(BluetoothSocket closing) {
        if (closing != null) {
            try {
                closing.close();
            } catch (IOException ignored) {
            }
        }
    }
}
