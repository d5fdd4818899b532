package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.digitink.DigitInkInfo;

/**
 * 数字化墨水回调
 */
public interface OnDigitInkListener {
    /**
     * 数字化墨水回调
     *
     * @param digitInk DigitInk对象，包含所有数据
     * @param state    状态 True = 完成 False = 有笔书写
     * @param pageId   页ID 可用来校验数据
     * @param mac      笔MAC
     * @param addMode  加字模式 True = 离屏识别 False = 在线识别
     */
    void onDigitInk(DigitInkInfo digitInk, boolean state, int pageId, String mac, boolean addMode);
}
