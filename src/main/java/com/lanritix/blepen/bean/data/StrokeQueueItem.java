/*
 * Carries a single integer type, readable and writable directly or through its accessors.
 */
package com.lanritix.blepen.bean.data;

/**
 * 笔画队列元素，type区分落笔、移动与抬笔
 */
public class StrokeQueueItem {
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
