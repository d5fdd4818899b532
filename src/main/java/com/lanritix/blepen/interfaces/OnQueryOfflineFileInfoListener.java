/*
 * Listener receiving an OfflineFileInfo through its single back method.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.OfflineFileInfo;

public interface OnQueryOfflineFileInfoListener {
    void back(OfflineFileInfo offlineFileInfo);
}
