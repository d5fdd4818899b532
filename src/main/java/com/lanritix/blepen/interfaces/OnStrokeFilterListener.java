/*
 * Listener receiving a single StrokeData after stroke filtering.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.decode.StrokeData;

public interface OnStrokeFilterListener {
    void strokeFilter(StrokeData strokeDatas);
}
