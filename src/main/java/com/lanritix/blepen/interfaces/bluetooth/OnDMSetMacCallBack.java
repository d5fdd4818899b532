/*
 * Callback carrying the boolean result of setting a MAC.
 */
package com.lanritix.blepen.interfaces.bluetooth;

public interface OnDMSetMacCallBack {
    void onDMSetMac(boolean state);
}
