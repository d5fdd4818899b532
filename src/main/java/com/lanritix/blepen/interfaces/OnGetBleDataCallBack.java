package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.BleStartData;
import com.lanritix.blepen.decode.PaperXYInfo;

import java.util.List;

/**
 * 笔在线数据回调
 */
public interface OnGetBleDataCallBack {

    /**
     * 笔按下回调此方法，请进行是否启动本页或导航的判断
     *
     * @param writeDownEvent 笔下事件
     */
    void onWriteDownEvent(BleStartData writeDownEvent);

    /**
     * 书写时回调此方法，请对当前展示的页与笔记录PageId进行校验
     *
     * @param position 笔坐标信息
     */
    void onWriteMoveEvent(PaperXYInfo position);

    /**
     * 笔停止回调此方法，请对当前展示的页与笔记录PageId进行校验
     *
     * @param pageId     页ID
     * @param userId     用户ID
     * @param bookId     本ID
     * @param pageNumber 页码
     */
    void onWriteUpEvent(int pageId, int userId, long bookId, int pageNumber);

    /**
     * 过滤页码时回调此方法
     * @param filterResult filterOK
     * @param isBookChange bookChange
     * @param filterPageIds 页数
     */
    void onPageFilter(boolean filterResult, boolean isBookChange, List<? extends PaperXYInfo> filterPageIds);
}
