/*
 * Callback carrying a boolean state and the long active id after a set.
 */
package com.lanritix.blepen.interfaces;

public interface OnCmdActiveSetCallBack {
    void onCmdActiveSet(boolean state,long activeId);
}
