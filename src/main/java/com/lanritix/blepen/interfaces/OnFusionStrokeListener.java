/*
 * Listener receiving a list of StrokeData produced by stroke fusion.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.decode.StrokeData;

import java.util.List;

public interface OnFusionStrokeListener {
    void fusionStroke(List<StrokeData> strokeDatas);
}
