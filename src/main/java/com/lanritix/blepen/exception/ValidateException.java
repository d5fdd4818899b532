/*
 * Checked exception for expired code paper, with a default message or one from the caller.
 */
package com.lanritix.blepen.exception;

/**
 * @describe:过期纸张异常
 */
public class ValidateException extends Exception {

    public ValidateException() {
        super("码纸已过有效期.");
    }

    public ValidateException(String message) {
        super(message);
    }
}
