/*
 * Mutable stroke record holding a width and height, an array of path strings, a color string and a
 * stroke width, each public with a getter and setter.
 */
package com.lanritix.blepen.bean.digitink;

public class DIGITINK_STROKE {
    public float height;
    public float width;
    public String[] paths;
    public String color;
    public float strokeWidth;

    public DIGITINK_STROKE() {
    }

    /**
     * Sets only stroke width and color; width and height stay 0 and paths stays null until set.
     */
    public DIGITINK_STROKE(float strokeWidth, String color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public float getHeight() {
        return height;
    }

    public String[] getPaths() {
        return paths;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getWidth() {
        return width;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Stores the caller's array, not a copy.
     */
    public void setPaths(String[] paths) {
        this.paths = paths;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
