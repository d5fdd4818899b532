/*
 * Listener receiving a StrokeData together with a STROKE_ITEM and an int index.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.data.STROKE_ITEM;
import com.lanritix.blepen.decode.StrokeData;

public interface OnStrokeOriginListener {
    void strokeOrigin(StrokeData strokeData, STROKE_ITEM stroke_item , int index);
}
