/*
 * Listener receiving a SetOfflineSendCountInfo through its single back method.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.SetOfflineSendCountInfo;

public interface OnSetOfflineSendCountListener {
    void back(SetOfflineSendCountInfo setOfflineSendCountInfo);
}
