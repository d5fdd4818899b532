package com.lanritix.blepen.interfaces;

/**
 * 本地本加载完成回调接口
 */
public interface OnLoadLocalPaperListener {

    /**
     * 本地本加载完成回调接口
     */
    void localPaper(String ids);
}
