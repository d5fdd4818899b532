/*
 * Callback carrying a boolean state and a long id from an active query.
 */
package com.lanritix.blepen.interfaces;

public interface OnCmdActiveQueryCallBack {
    void onCmdActiveQuery(boolean state,long id);
}
