/*
 * Four stroke-item labels: entire, start, middle and end, with ordinals 0 to 3 in that order.
 */
package com.lanritix.blepen.bean.data;

public enum StrokeItemE {
    E_STROKE_ITEM_ENTIRE,
    E_STROKE_ITEM_START,
    E_STROKE_ITEM_MIDDLE,
    E_STROKE_ITEM_END
}
