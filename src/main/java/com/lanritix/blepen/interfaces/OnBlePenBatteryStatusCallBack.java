/*
 * Delivers the pen's battery state wrapped in a BlePenBatteryInfo object.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.BlePenBatteryInfo;

/**
 * 笔电量回调
 */
public interface OnBlePenBatteryStatusCallBack {
    void onBlePenBatteryStatus(BlePenBatteryInfo blePenBatteryInfo);
}
