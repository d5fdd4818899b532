/*
 * Settings bundle holding a width and height plus pressureBase, pressureDivider, args and an
 * isThickness flag, each public with a getter and setter.
 */
package com.lanritix.blepen.bean.digitink;

public class DigitInkParameter {
    /**
     * Defaults are 1500, 200 and 2; the two-argument constructor keeps them, while the
     * five-argument one replaces all three.
     */
    public int pressureBase = 1500;
    public int pressureDivider = 200;
    public int args = 2;

    /**
     * Starts true and no constructor takes it, so only setThickness or a direct field write turns
     * it off.
     */
    public boolean isThickness = true;
    public float width;
    public float height;

    public DigitInkParameter(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Argument order is width, height, pressureBase, pressureDivider, args; for example (100, 50,
     * 1000, 100, 3) still leaves isThickness true.
     */
    public DigitInkParameter(float width, float height,int pressureBase,int pressureDivider,int args) {
        this.width = width;
        this.height = height;
        this.pressureBase = pressureBase;
        this.pressureDivider = pressureDivider;
        this.args = args;
    }

    public int getArgs() {
        return args;
    }

    public float getHeight() {
        return height;
    }

    public int getPressureBase() {
        return pressureBase;
    }

    public int getPressureDivider() {
        return pressureDivider;
    }

    public float getWidth() {
        return width;
    }

    public boolean isThickness() {
        return isThickness;
    }

    public void setArgs(int args) {
        this.args = args;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setPressureBase(int pressureBase) {
        this.pressureBase = pressureBase;
    }

    public void setPressureDivider(int pressureDivider) {
        this.pressureDivider = pressureDivider;
    }

    public void setThickness(boolean thickness) {
        isThickness = thickness;
    }

    public void setWidth(float width) {
        this.width = width;
    }

}
