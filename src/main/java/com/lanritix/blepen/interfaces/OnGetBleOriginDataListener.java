/*
 * Passes a raw data packet from the pen along with its BLE_DATA_TYPE.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.data.BLE_DATA_TYPE;

/**
 * 笔原始数据包回调
 */
public interface OnGetBleOriginDataListener {
    void onGetBleOriginData(byte[] data, BLE_DATA_TYPE dataType);
}
