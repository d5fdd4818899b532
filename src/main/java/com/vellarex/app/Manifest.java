/*
 * Holds the custom push-message permission name as a constant string.
 */
package com.vellarex.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.vellarex.app.permission.JPUSH_MESSAGE";
    }
}
