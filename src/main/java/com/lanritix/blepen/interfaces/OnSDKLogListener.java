/*
 * Forwards SDK log entries to a listener, one SDKLog per call.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.log.bean.SDKLog;

/**
 * SDK日志回调
 */
public interface OnSDKLogListener {
    void onSDKLog(SDKLog sdkLog);
}
