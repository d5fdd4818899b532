package com.lanritix.blepen.constant;

/**
 * Request codes of the activities the SDK starts for a result.
 */
public class RequestConfig {
    // 请求打开蓝牙
    public static final int REQUEST_BLE_CODE = 0x1001;
}
