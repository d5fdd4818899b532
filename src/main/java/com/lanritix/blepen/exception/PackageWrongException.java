/*
 * Checked exception whose only state is the message handed to Exception.
 */
package com.lanritix.blepen.exception;

/**
 * 蓝牙数据包异常：未知命令或错误的包
 */
public class PackageWrongException extends Exception {
    public PackageWrongException(String message) {
        super(message);
    }
}
