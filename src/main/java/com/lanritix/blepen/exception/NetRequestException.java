/*
 * Checked exception for a failed network request, with a default message or a caller-supplied
 * message and optional cause.
 */
package com.lanritix.blepen.exception;

public class NetRequestException extends Exception {

    public NetRequestException() {
        super("网络请求异常");
    }

    public NetRequestException(String message) {
        super(message);
    }

    public NetRequestException(String message, Throwable cause) {
        super(message, cause);
    }

}
