/*
 * Callback carrying the int code returned after an off-time set.
 */
package com.lanritix.blepen.interfaces;

public interface OnCmdOffTimeSetCallBack {
    void offTimeSet(int code);
}
