/*
 * Color string and stroke width pair; the only constructor needs both, and the setters may replace
 * either later without any check.
 */
package com.lanritix.blepen.bean.digitink;

public class DigitInkConfig {
    public String color;//颜色
    public float strokeWidth;//画笔粗细

    public DigitInkConfig(String color,float strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    public String getColor() {
        return color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
