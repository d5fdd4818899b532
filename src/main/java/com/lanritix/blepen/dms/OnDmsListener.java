/*
 * Callback receiving each PenException after the manager has reported and logged it.
 */
package com.lanritix.blepen.dms;

/**
 * @desc: dms回调接口
 */
public interface OnDmsListener {
    void onException(PenException penException);
}
