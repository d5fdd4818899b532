/*
 * Callback carrying the MAC string returned by a query.
 */
package com.lanritix.blepen.interfaces.bluetooth;

public interface OnDMQueryMacCallBack {
    void onDmQueryMac(String mac);
}
