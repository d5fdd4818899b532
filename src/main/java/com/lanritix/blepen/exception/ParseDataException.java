/*
 * Checked exception for Bluetooth data that could not be parsed, with a default message or a
 * custom message and cause.
 */
package com.lanritix.blepen.exception;

public class ParseDataException extends Exception {

    public ParseDataException() {
        super("解析蓝牙数据异常");
    }

    public ParseDataException(String message) {
        super(message);
    }

    public ParseDataException(String message, Throwable cause) {
        super(message, cause);
    }

}
