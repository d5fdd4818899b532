/*
 * Receives one decoded point at a time as an XYInfo.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.decode.XYInfo;

/**
 * 解码后的每个点回调
 */
public interface OnOriginDotListener {
    void onOriginDot(XYInfo xyInfo);
}
