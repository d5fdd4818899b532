/*
 * Clips the image's drawing to a rectangle with rounded corners of RADIUS dp, and rebuilds that
 * shape whenever the view's size changes.
 */
package com.evneza.ketang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners (photo thumbnails).
 */
public class RoundImageView extends ImageView {

	/** Corner radius, in dp */
	private static final int RADIUS = 5;

	private final Path clipPath = new Path();
	private float radius;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		radius = RADIUS * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clipPath.reset();
		// The path covers the whole view, so any padding lies inside the rounded shape.
		clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saving and restoring limits the clip to the image; later drawing on the canvas is not
		// clipped.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
