/*
 * Reports a new pen pressure baseline as an int when it changes.
 */
package com.lanritix.blepen.interfaces;

/**
 * 笔压基准值变化回调
 */
public interface OnPressureBaseChangeListener {
    void onPressureBaseChange(int pressure);
}
