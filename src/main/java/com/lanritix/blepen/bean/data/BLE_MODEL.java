/*
 * Lists the two connection transports, BLE and SPP.
 */
package com.lanritix.blepen.bean.data;

public enum BLE_MODEL {
    BLE,
    //    SPP连接
    SPP
}
