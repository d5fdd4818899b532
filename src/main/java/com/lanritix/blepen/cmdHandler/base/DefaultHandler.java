/*
 * Command handler whose execute does nothing, so running it has no effect.
 */
package com.lanritix.blepen.cmdHandler.base;

public class DefaultHandler extends CmdHandler {
    @Override
    public void execute() {
    }
}
