/*
 * Listener receiving up, min and max stroke items plus a float rate and an mResistance value.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.data.STROKE_ITEM;

public interface OnDecodeRateListener {
    void onDecodeRate(STROKE_ITEM upItem,STROKE_ITEM minItem,STROKE_ITEM maxItem,float rate,double mResistance);
}
