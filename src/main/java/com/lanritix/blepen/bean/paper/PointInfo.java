/*
 * Holds one raw pen dot: code-space x and y, page code, pressure, timestamp and pen state. The
 * constructor sets every value, and each is readable both as a public field and through its
 * getter.
 */
package com.lanritix.blepen.bean.paper;

import com.lanritix.blepen.bean.DotStatus;

/**
 * One pen dot before decoding: raw code x/y, the page code, pressure, time and pen state.
 */
public class PointInfo {
    public float x;
    public float y;
    public int page;
    public int pressureValue;
    public long time;
    /**
     * Stored as given; the constructor does not check it for null.
     */
    public DotStatus dotStatus;

    public PointInfo(float x, float y, int page, int pressureValue, long time, DotStatus dotStatus) {
        this.x = x;
        this.y = y;
        this.page = page;
        this.pressureValue = pressureValue;
        this.time = time;
        this.dotStatus = dotStatus;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getPage() {
        return page;
    }

    public int getPressureValue() {
        return pressureValue;
    }

    public long getTime() {
        return time;
    }

    public DotStatus getDotStatus() {
        return dotStatus;
    }
}
