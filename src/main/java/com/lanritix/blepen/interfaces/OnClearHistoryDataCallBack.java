/*
 * Reports with a boolean whether the pen's offline data was cleared.
 */
package com.lanritix.blepen.interfaces;

/**
 * 清空离线数据回调
 */
public interface OnClearHistoryDataCallBack {
    void clearHistoryData(boolean isSuccess);
}
