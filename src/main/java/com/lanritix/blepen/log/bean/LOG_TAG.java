/*
 * Log categories, each carrying a display label that can differ from the constant name, such as
 * FILTERPAGE labelled "FILTER PAGE".
 */
package com.lanritix.blepen.log.bean;

/**
 * 日志类型
 */

public enum LOG_TAG {
    //链接日志
    CONNECT("CONNECT"),
    RECEIVE("RECEIVE"),
    SEND("SEND"),

    //其他
    CONVERT("CONVERT"),
    FILTERPAGE("FILTER PAGE"),
    TEST("TEST"),

    PACKAGE("SDK_PACKAGE"),
    WRITE("SDK_WRITE"),
    CMD("SDK_CMD");


    /**
     * Public and mutable, so changing it relabels that constant for every use in the process.
     */
    public String name;

    LOG_TAG(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
