/*
 * Mutable drawing result holding an svg string, a list of path strings, stroke color and width,
 * and a width and height. Constructors set the size and optionally the stroke, leaving svg null.
 */
package com.lanritix.blepen.bean.digitink;

import java.util.ArrayList;
import java.util.List;

public class DigitInkInfo {

    public String svg;

    public List<String> pathList;
    public String strokeColor;
    public float strokeWidth;

    public float width;
    public float height;

    public DigitInkInfo() {
    }

    public DigitInkInfo(float width,float height){
        this.width = width;
        this.height = height;
    }

    public DigitInkInfo(float width,float height,float strokeWidth,String strokeColor){
        this.width = width;
        this.height = height;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Creates an empty ArrayList when the field is null, so this getter never returns null and
     * items added to the returned list stay in this object; the public field itself can still be
     * null.
     */
    public List<String> getPathList() {
        if (pathList==null){
            pathList = new ArrayList<>();
        }
        return pathList;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public String getSvg() {
        return svg;
    }

    public float getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Null is accepted; the next getPathList call replaces it with a new empty list.
     */
    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
