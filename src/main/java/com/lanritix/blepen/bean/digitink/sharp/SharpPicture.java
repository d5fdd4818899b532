/*
 * Pairs a recorded Picture with the viewBox rectangle it came from; Sharp draws so the picture
 * starts at 0,0, while bounds keeps the original viewBox coordinates.
 */
package com.lanritix.blepen.bean.digitink.sharp;

import android.graphics.Picture;
import android.graphics.RectF;

/**
 * 渲染好的SVG：可绘制的Picture及其viewBox范围
 */
public class SharpPicture {
    public final Picture picture;
    public final RectF bounds;

    public SharpPicture(Picture picture, RectF bounds) {
        this.picture = picture;
        this.bounds = bounds;
    }

    public Picture getPicture() {
        return picture;
    }

    public RectF getBounds() {
        return bounds;
    }
}
