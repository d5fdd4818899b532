/*
 * Holds what a stroke needs to be rendered: a source Stroke or list of strokes, a DoodlePath, a
 * scale, a StrokeAction mode and a Paint set up for smooth lines with round ends. Every
 * constructor first runs the no-argument one, so the paint exists with the default color and width
 * 2 before other fields are set. The paint takes color and strokeWidth only once, in initPaint;
 * later setColor or setStrokeWidth calls change the fields but not the paint.
 */
package com.vellarex.app.data.model.bean.drameren;

import android.graphics.Paint;
import android.graphics.Path;

import app.drameren.util.stroke.StrokeAction;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class StrokePath {
    private int color;
    private DoodlePath doodlePath;
    private Paint mPaint;
    /**
     * No constructor assigns it; it stays null until setMPath.
     */
    private Path mPath;
    private float mScale;
    /**
     * Set only through setStrokes; null otherwise.
     */
    private List<Stroke> strokes;
    private StrokeAction strokeAction;
    private Stroke strokeInfo;
    private float strokeWidth;

    /**
     * color and strokeWidth must be assigned before initPaint, which reads them.
     */
    public StrokePath() {
        this.mScale = 1.0f;
        this.strokeAction = StrokeAction.PATH;
        this.color = -16777216;
        this.strokeWidth = 2.0f;
        initPaint();
    }

    /**
     * strokeInfo stays null, the scale 1.0 and the action PATH.
     */
    public StrokePath(DoodlePath doodlePath) {
        this();
        this.doodlePath = doodlePath;
    }

    public StrokePath(Stroke stroke, float scale) {
        // Goes through the mask constructor with mask 4, so the null action becomes PATH before
        // the main constructor's null check.
        this(stroke, scale, null, 4, null);
    }

    public StrokePath(Stroke strokeInfo, float mScale, StrokeAction action) {
        this();
        // Runs after this() has built the paint; a null action throws here.
        Intrinsics.checkNotNullParameter(action, "action");
        this.strokeInfo = strokeInfo;
        this.mScale = mScale;
        this.strokeAction = action;
    }

    // action defaults to PATH when bit 4 of mask is set
    public StrokePath(Stroke stroke, float scale, StrokeAction action, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 4 gives PATH whatever was passed; mask 0 passes the action through, so a
        // null one then fails the check.
        this(stroke, scale, (mask & 4) != 0 ? StrokeAction.PATH : action);
    }

    /**
     * Turns on anti-aliasing and dithering and sets stroke style, round caps and round joins; the
     * second setDither(true) changes nothing. Each null check follows an assignment made just
     * before it, so none can fail.
     */
    private final void initPaint() {
        Paint paint = new Paint();
        this.mPaint = paint;
        Intrinsics.checkNotNull(paint);
        paint.setAntiAlias(true);
        Paint paint2 = this.mPaint;
        Intrinsics.checkNotNull(paint2);
        paint2.setDither(true);
        Paint paint3 = this.mPaint;
        Intrinsics.checkNotNull(paint3);
        paint3.setColor(this.color);
        Paint paint4 = this.mPaint;
        Intrinsics.checkNotNull(paint4);
        paint4.setStyle(Paint.Style.STROKE);
        Paint paint5 = this.mPaint;
        Intrinsics.checkNotNull(paint5);
        paint5.setStrokeWidth(this.strokeWidth);
        Paint paint6 = this.mPaint;
        Intrinsics.checkNotNull(paint6);
        paint6.setStrokeCap(Paint.Cap.ROUND);
        Paint paint7 = this.mPaint;
        Intrinsics.checkNotNull(paint7);
        paint7.setStrokeJoin(Paint.Join.ROUND);
        Paint paint8 = this.mPaint;
        Intrinsics.checkNotNull(paint8);
        paint8.setDither(true);
    }

    public final int getColor() {
        return this.color;
    }

    public final DoodlePath getDoodlePath() {
        return this.doodlePath;
    }

    public final Paint getMPaint() {
        return this.mPaint;
    }

    public final Path getMPath() {
        return this.mPath;
    }

    public final float getMScale() {
        return this.mScale;
    }

    public final StrokeAction getStrokeAction() {
        return this.strokeAction;
    }

    public final Stroke getStrokeInfo() {
        return this.strokeInfo;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final List<Stroke> getStrokes() {
        return this.strokes;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setDoodlePath(DoodlePath doodlePath) {
        this.doodlePath = doodlePath;
    }

    public final void setMPaint(Paint mPaint) {
        this.mPaint = mPaint;
    }

    public final void setMPath(Path mPath) {
        this.mPath = mPath;
    }

    public final void setMScale(float mScale) {
        this.mScale = mScale;
    }

    /**
     * Sets the source stroke and the scale in one call, without touching the paint.
     */
    public final void setStroke(Stroke strokeInfo, float mScale) {
        this.strokeInfo = strokeInfo;
        this.mScale = mScale;
    }

    public final void setStrokeAction(StrokeAction strokeAction) {
        Intrinsics.checkNotNullParameter(strokeAction, "<set-?>");
        this.strokeAction = strokeAction;
    }

    public final void setStrokeInfo(Stroke strokeInfo) {
        this.strokeInfo = strokeInfo;
    }

    public final void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public final void setStrokes(List<Stroke> strokes) {
        this.strokes = strokes;
    }

    /**
     * Same effect as setMScale.
     */
    public final void setmScale(float mScale) {
        this.mScale = mScale;
    }
}
