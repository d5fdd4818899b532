/*
 * Logger adapter whose isLoggable always returns false, which suppresses every log line.
 */
package com.vellarex.app;

import com.orhanobut.logger.AndroidLogAdapter;

public final class AppListener extends AndroidLogAdapter {
    @Override
    public boolean isLoggable(int priority, String tag) {
        return false;
    }
}
