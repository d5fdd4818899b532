/*
 * Listener for offline-data analysis: a start hook, a finish hook receiving a list of stroke
 * items, and an error hook.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.data.STROKE_ITEM;

import java.util.List;

public interface OnAnalyzeOffDatListener {
    void start();

    void finish(List<STROKE_ITEM> strokeItems);

    void error(Exception e);
}
