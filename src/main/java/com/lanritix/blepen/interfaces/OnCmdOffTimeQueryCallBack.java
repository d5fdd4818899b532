/*
 * Callback carrying the int code returned by an off-time query.
 */
package com.lanritix.blepen.interfaces;

public interface OnCmdOffTimeQueryCallBack {
    void offTimeQuery(int code);
}
