package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.BlePenInfo;

/**
 * 当数字化墨水功能出现异常时
 */
public interface OnPenExceptionListener {
    /**
     * 当数字化墨水功能出现异常时
     *
     * @param e       异常类
     * @param blePenInfo PenInfo
     */
    void onException(Exception e, BlePenInfo blePenInfo);
}
