/*
 * Process-wide singleton that is built on first use with double-checked locking; the volatile
 * INSTANCE lets other threads see the fully built object. It holds no state of its own.
 */
package com.lanritix.blepen.cmdHandler.base;

public class CmdHandlerFactory {

    public static volatile CmdHandlerFactory INSTANCE;
    public static final String TAG = "CmdHandlerFactory";

    public static CmdHandlerFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (CmdHandlerFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CmdHandlerFactory();
                }
            }
        }
        return INSTANCE;
    }
}
