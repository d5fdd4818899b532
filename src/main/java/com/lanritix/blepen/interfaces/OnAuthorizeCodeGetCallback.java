/*
 * Hands over the pen's authorization ranges as two-element Integer arrays.
 */
package com.lanritix.blepen.interfaces;

import java.util.List;

/**
 * 笔端鉴权区间段回调，每段为[起始点码, 结束点码]
 */
public interface OnAuthorizeCodeGetCallback {
    void onAuthorizeCodeGet(List<Integer[]> authorizeCodes);
}
