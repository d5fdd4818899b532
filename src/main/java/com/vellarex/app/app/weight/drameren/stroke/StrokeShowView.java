/*
 * Shows doodle strokes kept in a CanvasListView, drawn with one uniform scale factor.
 * addDoodlePath feeds paths into that list and then refresh asks for a redraw. updateScale derives
 * the factor that onDraw applies before handing the canvas to CanvasListView.drawStrokes. The
 * volatile drawing flag is shared between onDraw and refresh, so a refresh that arrives mid-draw
 * is dropped. renderWithBackground goes through the same draw path to produce a bitmap, which can
 * be merged over a background bitmap.
 */
package com.vellarex.app.app.weight.drameren.stroke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.vellarex.app.data.model.bean.drameren.DoodlePath;
import app.bus.CanvasPointToggle;
import app.drameren.util.canvas.CanvasListView;
import app.drameren.util.canvas.CanvasStrokeItem;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class StrokeShowView extends View {

    public final String tag;
    /**
     * Uniform factor applied to both axes in onDraw; it stays 1.0 until updateScale runs.
     */
    public float scale;
    public CanvasListView canvasListView;
    /**
     * Size of the bitmap built by renderWithBackground; nothing in this class assigns these, so
     * callers set them before rendering.
     */
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Stored by updateScale but not read by any drawing code in this class.
     */
    public float scaleX;
    /**
     * Volatile because refresh can run on a worker thread while onDraw runs on the UI thread.
     */
    public volatile boolean drawing;

    public StrokeShowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.tag = StrokeShowView.class.getSimpleName();
        this.scale = 1.0F;
        // A View flagged willNotDraw skips onDraw, so clearing the flag is what makes the strokes
        // render at all.
        this.setWillNotDraw(false);
        this.canvasListView = new CanvasListView(this);
        new Paint();
    }

    /**
     * With isHandWrite the path replaces the in-progress stroke. Otherwise that stroke is reset
     * and the path is appended to both items and doodlePaths, so the two lists stay in step.
     */
    public final void addDoodlePath(DoodlePath doodlePath, boolean isHandWrite) {
        CanvasListView canvasListView = this.canvasListView;
        if (this.canvasListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canvasListView");
        }

        if (isHandWrite) {
            canvasListView.handWriteStroke.setDoodlePath(doodlePath);
        } else {
            canvasListView.handWriteStroke.reset();
            canvasListView.items.add(new CanvasStrokeItem(doodlePath));
            canvasListView.doodlePaths.add(doodlePath);
        }

        Log.i(this.tag, "addDoodlePath: ");
        // If onDraw is running at this moment, refresh drops the request; the path is already
        // stored, so it shows on the next draw that does happen.
        this.refresh();
    }

    // Renders this view into a bitmap, laid over mainBitmap when one is given.
    public final Bitmap renderWithBackground(Bitmap mainBitmap) {

        // Uses the canvasWidth and canvasHeight fields, not the measured view size. If either is still 0,
        // createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);

        if (mainBitmap == null) {
            bitmap.eraseColor(Color.WHITE);
        }

        Canvas canvas = new Canvas(bitmap);
        PaintFlagsDrawFilter paintFlagsDrawFilter =
                new PaintFlagsDrawFilter(
                        0,
                        3
                );
        canvas.setDrawFilter(paintFlagsDrawFilter);
        // draw calls onDraw, so the strokes land in the bitmap already multiplied by scale.
        draw(canvas);
        canvas.save();
        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        // With a background, a third bitmap receives mainBitmap at the origin and then the
        // transparent stroke bitmap on top; both inputs are recycled afterwards, so the caller
        // must not use mainBitmap once this returns.
        if (mainBitmap != null) {
            Bitmap mixBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            Canvas mixCanvas = new Canvas(mixBitmap);
            PaintFlagsDrawFilter drawFilter =
                    new PaintFlagsDrawFilter(
                            0,
                            3
                    );
            mixCanvas.setDrawFilter(drawFilter);
            mixCanvas.drawBitmap(mainBitmap, 0.0F, 0.0F, null);
            mixCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            mixCanvas.save();
            mixCanvas.restore();
            if (!mainBitmap.isRecycled()) {
                mainBitmap.recycle();
            }

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            if (mixBitmap != null) {
                bitmap = mixBitmap;
            }
        }

        return bitmap;
    }
    // Scale
    public final void updateScale(float canvasHeight, float canvasWidth, float scaleY, float scaleX) {
        // Make sure the shared toggle instance exists
        if (CanvasPointToggle.instance == null) {
            synchronized (CanvasPointToggle.class) {
                if (CanvasPointToggle.instance == null) {
                    CanvasPointToggle.instance = new CanvasPointToggle();
                }
            }
        }
        Intrinsics.checkNotNull(CanvasPointToggle.instance);
        // Each axis ratio is computed in float, rounded to two decimal places, and the smaller one
        // wins so the content fits both ways. Example: height 1000 over scaleY 800 gives 1.25,
        // width 600 over scaleX 500 gives 1.2, so scale becomes 1.2. The canvasHeight and
        // canvasWidth parameters shadow the fields of those names, which stay unchanged.
        this.scale = Math.min(
                (new BigDecimal(canvasHeight / scaleY)).setScale(
                        2, 4).floatValue(),
                (new BigDecimal(canvasWidth / scaleX)).setScale(
                        2, 4).floatValue()
        );
        this.scaleX = scaleX;
        CanvasListView canvasListView = this.canvasListView;
        if (this.canvasListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canvasListView");
        }
        // Copies the same factor into CanvasListView.scale; onDraw separately applies it to the
        // canvas.
        canvasListView.scale = this.scale;

    }

    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        this.drawing = true;
        // save and restore bracket the scaling so the canvas matrix is back to its prior state
        // once the strokes are drawn.
        canvas.save();
        canvas.scale(this.scale, this.scale);
        // Make sure the shared toggle instance exists
        if (CanvasPointToggle.instance == null) {
            synchronized (CanvasPointToggle.class) {
                if (CanvasPointToggle.instance == null) {
                    CanvasPointToggle.instance = new CanvasPointToggle();
                }
            }
        }
        Intrinsics.checkNotNull(CanvasPointToggle.instance);
        CanvasListView canvasListView = this.canvasListView;
        if (this.canvasListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canvasListView");
        }
        canvasListView.drawStrokes(canvas);
        canvas.restore();
        this.drawing = false;
    }

    public final void refresh() {
        if (!this.drawing) {
            // invalidate is meant for the main thread; from any other thread postInvalidate queues
            // the redraw on the UI loop instead.
            Looper looper = Looper.myLooper();
            if (Intrinsics.areEqual(looper, Looper.getMainLooper())) {
                this.invalidate();
            } else {
                this.postInvalidate();
            }

        }
    }

    public final CanvasListView getCanvasListView() {
        CanvasListView canvasListView = this.canvasListView;
        if (this.canvasListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canvasListView");
        }
        return canvasListView;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setCanvasListView(CanvasListView canvasListView) {
        this.canvasListView = canvasListView;
    }

    public final void setShouldClearCanvas(boolean shouldClearCanvas) {}

}
