package app.drameren.util.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.vellarex.app.data.model.bean.drameren.DoodlePath;
import com.vellarex.app.data.model.bean.drameren.Stroke;
import com.vellarex.app.data.model.bean.drameren.StrokePath;
import com.vellarex.app.data.model.bean.drameren.XyDot;

import java.util.List;

/**
 * One drawable item of a write page: a pen stroke (its dots in page units) or a digital-ink path.
 */
public final class CanvasStrokeItem {
    public final StrokePath strokePath;
    /**
     * Draws the dots of the stroke as points instead of a path through them.
     */
    public boolean pointOption;

    public CanvasStrokeItem(Stroke stroke, boolean pointOption) {
        this.strokePath = new StrokePath(stroke, 1.0f);
        this.pointOption = pointOption;
    }

    public CanvasStrokeItem(DoodlePath doodlePath) {
        this.strokePath = new StrokePath(doodlePath);
    }

    public void setDoodlePath(DoodlePath doodlePath) {
        strokePath.setDoodlePath(doodlePath);
    }

    public void reset() {
        strokePath.setDoodlePath(null);
        strokePath.setStrokeInfo(null);
    }

    /**
     * The canvas is already scaled to page units, so the line width is divided by scale to stay
     * strokeWidth pixels wide on screen.
     */
    public void draw(Canvas canvas, float scale) {
        Paint paint = strokePath.getMPaint();
        paint.setStrokeWidth(strokePath.getStrokeWidth() / (scale > 0 ? scale : 1.0f));
        DoodlePath doodlePath = strokePath.getDoodlePath();
        if (doodlePath != null) {
            doodlePath.draw(canvas, paint);
            return;
        }
        Stroke stroke = strokePath.getStrokeInfo();
        if (stroke == null) {
            return;
        }
        paint.setColor(strokePath.getColor());
        List<XyDot> dots = stroke.getDotArray();
        if (pointOption) {
            for (XyDot dot : dots) {
                canvas.drawPoint(dot.getX(), dot.getY(), paint);
            }
            return;
        }
        Path path = new Path();
        for (int i = 0; i < dots.size(); i++) {
            XyDot dot = dots.get(i);
            if (i == 0) {
                path.moveTo(dot.getX(), dot.getY());
            } else {
                XyDot previous = dots.get(i - 1);
                path.quadTo(previous.getX(), previous.getY(), (previous.getX() + dot.getX()) / 2, (previous.getY() + dot.getY()) / 2);
            }
        }
        if (dots.size() == 1) {
            canvas.drawPoint(dots.get(0).getX(), dots.get(0).getY(), paint);
        } else if (!dots.isEmpty()) {
            XyDot last = dots.get(dots.size() - 1);
            path.lineTo(last.getX(), last.getY());
        }
        strokePath.setMPath(path);
        canvas.drawPath(path, paint);
    }
}
