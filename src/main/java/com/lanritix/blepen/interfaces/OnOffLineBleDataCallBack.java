/*
 * Reports offline data transfer progress through an OffLineDataStatus object.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.OffLineDataStatus;

/**
 * 离线数据传输状态回调
 */
public interface OnOffLineBleDataCallBack {
    void onOffLineDataStatus(OffLineDataStatus offLineDataStatus);
}
