/*
 * Reports how many offline data records the pen holds, as an int.
 */
package com.lanritix.blepen.interfaces;

/**
 * 离线数据条数回调
 */
public interface OnGetOfflineDataLengthCallBack {
    void onGetOfflineDataLength(int offlineDataLength);
}
