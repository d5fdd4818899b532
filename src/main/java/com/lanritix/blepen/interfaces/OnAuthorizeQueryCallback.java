/*
 * Returns the pen's authorization switch state as a single int code.
 */
package com.lanritix.blepen.interfaces;

/**
 * 查询鉴权开关回调，0为关闭
 */
public interface OnAuthorizeQueryCallback {
    void OnAuthorizeQueryCallback(int state);
}
