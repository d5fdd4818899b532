package com.lanritix.blepen.bean;

/**
 * 离线数据传输的状态
 */
public enum OffLineDataStatus {
    /**
     * 默认状态
     */
    DEFAULT,
    /**
     * 正在传输
     */
    TRANSITTING,
    /**
     * 传输完成
     */
    FINISHED,
    /**
     * 传输中断
     */
    BREAK,
    /**
     * 传输异常
     */
    ERROR
}
