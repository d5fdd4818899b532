/*
 * Pairs a seconds count with a milliseconds count, both fixed by the constructor; nothing here
 * combines them into one value.
 */
package com.lanritix.blepen.bean.data;

/**
 * 笔画开始时间：秒与毫秒
 */
public class S_STROKE_TIME {
    public int stroke_time_s;
    public int stroke_time_ms;

    public S_STROKE_TIME(int stroke_time_s, int stroke_time_ms) {
        this.stroke_time_s = stroke_time_s;
        this.stroke_time_ms = stroke_time_ms;
    }

    public int getStroke_time_s() {
        return stroke_time_s;
    }

    public int getStroke_time_ms() {
        return stroke_time_ms;
    }
}
