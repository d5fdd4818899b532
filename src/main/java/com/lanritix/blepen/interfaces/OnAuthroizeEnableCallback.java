/*
 * Reports the int result of changing the pen's authorization switch.
 */
package com.lanritix.blepen.interfaces;

/**
 * 设置鉴权开关回调，0为成功
 */
public interface OnAuthroizeEnableCallback {
    void onAuthroizeEnableCallback(int state);
}
