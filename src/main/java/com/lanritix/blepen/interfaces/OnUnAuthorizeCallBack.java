/*
 * Reports the page id of code paper the pen is not authorized for.
 */
package com.lanritix.blepen.interfaces;

/**
 * 未授权的码纸回调
 */
public interface OnUnAuthorizeCallBack {
    void unAuthorizeCallBack(int pageId);
}
