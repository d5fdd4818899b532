package com.lanritix.blepen.interfaces;

/**
 * Single-method callback for the battery value read while charging.
 */
public interface OnBlePenBatteryChargeValueCallBack {
    /**
     * 充电时进行电池查询的回调
     * @param value             电量百分比
     */
    void onBatteryChargeValue(int value);
}
