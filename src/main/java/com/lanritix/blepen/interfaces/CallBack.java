/*
 * Reports an operation's outcome through one boolean, true on success.
 */
package com.lanritix.blepen.interfaces;

/**
 * 操作完成回调
 */
public interface CallBack {
    void callBack(boolean isSuccess);
}
