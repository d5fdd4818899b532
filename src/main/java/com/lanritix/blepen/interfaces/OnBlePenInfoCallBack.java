/*
 * Delivers the pen's device information as a BlePenInfo object.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.BlePenInfo;

/**
 * 笔信息回调
 */
public interface OnBlePenInfoCallBack {
    void onGetBlePenInfo(BlePenInfo blePenInfo);
}
