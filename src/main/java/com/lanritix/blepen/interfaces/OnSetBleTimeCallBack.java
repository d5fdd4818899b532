/*
 * Reports the int result code of setting the pen's clock.
 */
package com.lanritix.blepen.interfaces;

/**
 * 设置笔时间回调，0为成功
 */
public interface OnSetBleTimeCallBack {
    void setBleTime(int state);
}
