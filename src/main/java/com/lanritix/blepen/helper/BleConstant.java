package com.lanritix.blepen.helper;

/**
 * SDK constants that depend on the host app.
 */
public class BleConstant {
    // 打印测试app的包名
    public static final String[] PACKAGE_PRINT_TEST = {};
}
