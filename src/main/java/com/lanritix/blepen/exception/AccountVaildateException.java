/*
 * Checked exception for an expired account, with a default message or a caller-supplied message
 * and optional cause.
 */
package com.lanritix.blepen.exception;

/**
 * @describe:账号过期异常
 */
public class AccountVaildateException extends Exception {

    public AccountVaildateException() {
        super("账号已过有效期");
    }

    public AccountVaildateException(String message) {
        super(message);
    }

    public AccountVaildateException(String message, Throwable cause) {
        super(message, cause);
    }
}
