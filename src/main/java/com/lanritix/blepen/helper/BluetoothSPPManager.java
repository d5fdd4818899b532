/*
 * Wraps a BluetoothSPP helper in a process-wide singleton that scans for, connects to and
 * exchanges data with classic Bluetooth serial devices. init must be called first with the
 * Application, because it stores the context that is used to build the helper and to register the
 * receiver for discovery and connection-state broadcasts. Most public methods go through
 * getBluetoothSPP, which builds the helper on demand and starts its service once Bluetooth is on.
 * isRegister ties receiver registration to exit, and startScan(Activity) registers again after an
 * exit. Listener fields are only stored here and handed out through the getters.
 */
package com.lanritix.blepen.helper;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lanritix.blepen.constant.RequestConfig;
import com.lanritix.blepen.helper.SPP.BluetoothSPP;
import com.lanritix.blepen.interfaces.bluetooth.OnBluetoothScanListener;
import com.lanritix.blepen.interfaces.bluetooth.OnBluetoothStateChangeListener;
import com.lanritix.blepen.interfaces.bluetooth.OnDMQueryMacCallBack;
import com.lanritix.blepen.interfaces.bluetooth.OnDMSetMacCallBack;
import com.lanritix.blepen.receiver.BluetoothScanReceiver;

public class BluetoothSPPManager {
    public static final String TAG = BluetoothSPPManager.class.getSimpleName();
    /**
     * Set once by getInstance; volatile so the double-checked lock there publishes a fully built
     * object to other threads.
     */
    public static volatile BluetoothSPPManager INSTANCE;
    public BluetoothSPP bluetoothSPP;//蓝牙工具
    public BluetoothSocket bluetoothSocket;
    public Application context;
    public OnBluetoothScanListener onBluetoothScanListener;
    public OnBluetoothStateChangeListener onBluetoothStateChangeListener;
    public OnDMSetMacCallBack onDMSetMacCallBack;
    public OnDMQueryMacCallBack onDMQueryMacCallBack;
    public BluetoothScanReceiver bluetoothScanReceiver = new BluetoothScanReceiver();
    /**
     * The well-known Serial Port Profile UUID used for RFCOMM links.
     */
    public final String SPP_ID = "00001101-0000-1000-8000-00805F9B34FB";
    /**
     * Passed to BluetoothSPP.startService each time initBt starts the service.
     */
    public boolean isAndroid;
    /**
     * True while bluetoothScanReceiver is registered with context; exit reads it so the receiver
     * is unregistered only once.
     */
    public boolean isRegister = false;

    public BluetoothSPPManager() {
    }

    /**
     * 在Application中初始化
     */
    public void init(Application application, boolean isAndroid) {
        this.context = application;
        this.isAndroid = isAndroid;
        // Created here without starting its service; initBt starts the service later, once
        // Bluetooth is found enabled.
        bluetoothSPP = new BluetoothSPP(context);

        setRegister();
    }

    /**
     * Does nothing until init has stored a context, so a call made before init leaves isRegister
     * false.
     */
    private void setRegister() {
        if (context != null) {
            isRegister = true;
            //注册监听
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);    //搜索开始
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);            //找到设备
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);    //搜索结束
            intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);    //连接状态改变
            context.registerReceiver(bluetoothScanReceiver, intentFilter);    //注册
        }
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        // Starts discovery without checking the adapter state; startScan(Activity) is the variant
        // that asks the user to turn Bluetooth on first.
        getBluetoothSPP().startDiscovery();
    }

    /**
     * The unsynchronized null test keeps later calls lock-free, and the second test inside the
     * lock stops two threads that both saw null from each building a manager.
     */
    public static BluetoothSPPManager getInstance() {
        if (INSTANCE == null) {
            synchronized (BluetoothSPPManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BluetoothSPPManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 创建蓝牙工具，蓝牙已开启且服务未启动时启动服务
     */
    private void initBt() {
        // The helper is created only if absent, and setupService and startService run only when
        // Bluetooth is on and the service is not yet available, so repeated calls from
        // getBluetoothSPP, startScan and stateChange leave a running service alone.
        if (bluetoothSPP == null) {
            bluetoothSPP = new BluetoothSPP(context);
        }
        if (bluetoothSPP.isBluetoothEnabled()) {
            if (!bluetoothSPP.isServiceAvailable()) {
                bluetoothSPP.setupService();
                bluetoothSPP.startService(isAndroid);
            }
        }
    }

    /**
     * 取消蓝牙搜索
     */
    public void cancleScan() {
        if (getBluetoothSPP().isDiscovery()) {
            getBluetoothSPP().cancelDiscovery();
        }
    }

    /**
     * 连接SPP
     *
     * @param address 设备地址
     */
    public void connect(String address) {

        // Discovery is cancelled first because an ongoing inquiry slows or disrupts new Bluetooth
        // connections on Android.
        if (getBluetoothSPP().isDiscovery()) {
            getBluetoothSPP().cancelDiscovery();
        }
        // The lookup only checks the address; BluetoothSPP.connect is given the address string,
        // not this device object.
        BluetoothDevice bluetoothDevice = getBluetoothSPP().getBluetoothAdapter().getRemoteDevice(address);
        if (bluetoothDevice == null) {
            Log.e(TAG, "connect: bluetoothDevice==null");
            return;
        }
        getBluetoothSPP().connect(address);
    }

    /**
     * 取消SPP连接
     */
    public void disConnect() {
        getBluetoothSPP().disconnect();
    }

    /**
     * 取消扫描，
     * 断开SPP连接,
     * 停止服务
     */
    public void exit() {
        if (getBluetoothSPP().isDiscovery()) {
            getBluetoothSPP().cancelDiscovery();
        }
        // Registration state gates the whole teardown that follows.
        if (isRegister) {
            context.unregisterReceiver(bluetoothScanReceiver);
            isRegister = false;
        } else {
            // When the receiver is not registered, for example on a second exit call, the method
            // returns here without disconnecting or stopping the service.
            return;
        }
        if (bluetoothSPP != null) {
            bluetoothSPP.disconnect();
            bluetoothSPP.stopService();
        }
    }

    /**
     * Builds the helper through initBt on first use and afterwards returns that same instance,
     * even if Bluetooth was off at creation and the service never started.
     */
    public BluetoothSPP getBluetoothSPP() {
        if (bluetoothSPP == null) {
            initBt();
        }
        return bluetoothSPP;
    }

    public OnBluetoothScanListener getOnBluetoothScanListener() {
        return onBluetoothScanListener;
    }

    public OnBluetoothStateChangeListener getOnBluetoothStateChangeListener() {
        return onBluetoothStateChangeListener;
    }

    public OnDMQueryMacCallBack getOnDMQueryMacCallBack() {
        return onDMQueryMacCallBack;
    }

    public OnDMSetMacCallBack getOnDMSetMacCallBack() {
        return onDMSetMacCallBack;
    }

    /**
     * 发送数据
     */
    public void sendData(String msg) {
        getBluetoothSPP().send(msg, false);
    }

    /**
     * 设置连接状态的监听
     */
    public void setBluetoothConnectionListener(BluetoothSPP.BluetoothConnectionListener bluetoothConnectionListener) {
        getBluetoothSPP().setBluetoothConnectionListener(bluetoothConnectionListener);
    }

    public void setDeviceTarget(boolean flag) {
        getBluetoothSPP().setDeviceTarget(flag);
    }

    public void setOnBluetoothScanListener(OnBluetoothScanListener onBluetoothScanListener) {
        this.onBluetoothScanListener = onBluetoothScanListener;
    }

    public void setOnBluetoothStateChangeListener(OnBluetoothStateChangeListener onBluetoothStateChangeListener) {
        this.onBluetoothStateChangeListener = onBluetoothStateChangeListener;
    }

    public void setOnDMQueryMacCallBack(OnDMQueryMacCallBack onDMQueryMacCallBack) {
        this.onDMQueryMacCallBack = onDMQueryMacCallBack;
    }

    public void setOnDMSetMacCallBack(OnDMSetMacCallBack onDMSetMacCallBack) {
        this.onDMSetMacCallBack = onDMSetMacCallBack;
    }

    /**
     * 蓝牙已开启时开启蓝牙服务并开始扫描，
     * 否则请求开启蓝牙
     */
    public void startScan(Activity activity) {
        // With Bluetooth on, the receiver is registered again if exit removed it, the service is
        // made to run, and then discovery starts.
        if (getBluetoothSPP().isBluetoothEnabled()) {
            if (!isRegister) {
                setRegister();
            }
            initBt();
            startScan();
        } else {
            // No scan starts on this path; only the system enable request is launched, and any
            // exception from launching it is printed and swallowed.
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            try {
                activity.startActivityForResult(intent, RequestConfig.REQUEST_BLE_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * STATE_ON starts the service through initBt and STATE_OFF tells the helper that Bluetooth
     * went off. Other values, such as turning on or turning off, only reach the listener. The
     * listener is notified for every state, after the helper has been updated.
     */
    public void stateChange(int state) {
        if (state == BluetoothAdapter.STATE_ON) {
            initBt();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            getBluetoothSPP().bluetoothOff();
        }
        if (getOnBluetoothStateChangeListener() != null) {
            getOnBluetoothStateChangeListener().stateChange(state);
        }
    }
}
