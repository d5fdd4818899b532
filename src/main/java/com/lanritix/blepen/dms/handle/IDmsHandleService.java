/*
 * Contract for a stroke-processing step: callers set pen info, data and a callback, then call
 * execute to process the stored data.
 */
package com.lanritix.blepen.dms.handle;

import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.bean.data.STROKE_ITEM;

public interface IDmsHandleService {
    /**
     * 调用方法，执行自己的逻辑
     */
    void execute();

    /**
     * 设置笔信息
     */
    void setBlePenInfo(BlePenInfo blePenInfo);
    /**
     * 设置数据
     */
    void setData(STROKE_ITEM strokeItem, float decodeRate);

    /**
     * 设置回调
     * @param iCallback
     */
    void setHandleCallback(IHandleListener iCallback);
}
