package com.lanritix.blepen.interfaces.bluetooth;

/**
 *  蓝牙权限改变回调
 */
public interface OnBluetoothStateChangeListener {
    /**
     * 蓝牙权限改变回调
     *
     * @param state 状态
     */
    void stateChange(int state);
}
