/*
 * Holds one debug mode number, fixed by the constructor.
 */
package com.lanritix.blepen.bean.data;

/**
 * 调试模式数据，mode为调试模式编号（2：压感开关，5：压感测试）
 */
public class DebugModelData {
    public int mode;

    public DebugModelData(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
