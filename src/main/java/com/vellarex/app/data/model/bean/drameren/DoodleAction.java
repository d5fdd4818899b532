/*
 * Base type for drawable doodle items that keeps a color and a stroke width for subclasses. Each
 * subclass implements draw to paint itself onto a Canvas with a Paint it is given.
 */
package com.vellarex.app.data.model.bean.drameren;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class DoodleAction {
    private int color;
    private float strokeWidth;

    public abstract void draw(Canvas canvas, Paint paint);

    public final int getColor() {
        return this.color;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
