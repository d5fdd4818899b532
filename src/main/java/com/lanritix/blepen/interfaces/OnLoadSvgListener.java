package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.digitink.sharp.SharpPicture;

/**
 * Svg生成成功后的回调
 */
public interface OnLoadSvgListener {

    /**
     * Svg加载完成时的回调
     * @param svg svg
     * @param page page
     * @param x 高度开始位置
     * @param result result
     */
    void loadSvg(SharpPicture svg, String page, int x, String result);
}
