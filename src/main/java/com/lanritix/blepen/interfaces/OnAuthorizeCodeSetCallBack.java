/*
 * Reports the result of setting authorization ranges as an int code.
 */
package com.lanritix.blepen.interfaces;

/**
 * 设置鉴权区间段回调，0为成功，2为超时
 */
public interface OnAuthorizeCodeSetCallBack {
    void onAuthroizeCodeSet(int state);
}
