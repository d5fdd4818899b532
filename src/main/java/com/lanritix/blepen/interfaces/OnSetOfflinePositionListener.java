/*
 * Listener receiving a SetOfflinePositionInfo through its single back method.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.SetOfflinePositionInfo;

public interface OnSetOfflinePositionListener {
    void back(SetOfflinePositionInfo setOfflinePositionInfo);
}
