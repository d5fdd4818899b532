/*
 * Delivers the pen's parameters; implementations must accept a null argument.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.BlePenParameterInfo;

/**
 * 笔参数回调，超时时为null
 */
public interface OnParameterGetCallBack {
    void onParameterGet(BlePenParameterInfo blePenParameterInfo);
}
