/*
 * Callback carrying one boolean success result of an active-record clear command.
 */
package com.lanritix.blepen.interfaces;

public interface OnCmdActiveClearCallBack {
    void onCmdActiveClear(boolean success);
}
