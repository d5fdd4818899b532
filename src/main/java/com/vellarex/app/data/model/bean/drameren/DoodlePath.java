/*
 * Draws a stored Path onto a Canvas as a DoodleAction. Color and stroke width are set once by the
 * constructor through the base setters.
 */
package com.vellarex.app.data.model.bean.drameren;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;

public final class DoodlePath extends DoodleAction {
    private Path path;

    public DoodlePath(Path path, int color, float strokeWidth) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        setColor(color);
        setStrokeWidth(strokeWidth);
    }

    public final Path getPath() {
        return this.path;
    }

    /**
     * A null paint skips everything, and a null canvas still recolours the paint. Only the color
     * is applied; the paint keeps its own stroke width.
     */
    public void draw(Canvas canvas, Paint paint) {
        if (paint != null) {
            paint.setColor(getColor());
        }
        if (paint != null && canvas != null) {
            canvas.drawPath(this.path, paint);
        }
    }

    public final void setPath(Path path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }
}
