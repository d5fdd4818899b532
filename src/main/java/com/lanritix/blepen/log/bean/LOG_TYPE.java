package com.lanritix.blepen.log.bean;

/**
 * Kind of log entry; the comment lines map in order, so HANDLER covers connection logs.
 */
public enum LOG_TYPE {
    //普通  包  蓝牙开关 扫描蓝牙
    //发送  写入
    //接收  Notify Receive
    //链接  链接(入站)  ClientGet (UUID)
    NORMAL,
    SEND, RECEIVE, HANDLER
}
