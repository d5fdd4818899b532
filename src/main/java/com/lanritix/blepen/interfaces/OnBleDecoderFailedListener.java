/*
 * Receives the XYInfo of a point whose code could not be decoded.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.decode.XYInfo;

/**
 * 点码无法解析时回调，携带原始坐标与页码
 */
public interface OnBleDecoderFailedListener {
    void onBleDecoderFailedListener(XYInfo xyInfo);
}
