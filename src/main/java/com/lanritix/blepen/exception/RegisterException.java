/*
 * Checked exception for registration failures, carrying only a message from the caller.
 */
package com.lanritix.blepen.exception;

public class RegisterException extends Exception {
    public RegisterException(String message) {
        super(message);
    }
}
