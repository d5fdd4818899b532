/*
 * The height is split into 27 equal bands, one per letter, and onDraw and onTouchEvent use the
 * same band height, so a touched band maps to the letter drawn there. choose holds the highlighted
 * index, or -1 for none. A touch moves it and reports only changes, and a release clears it.
 */
package com.evneza.ketang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evneza.ketang.R;

/**
 * A vertical bar of index letters ("#", A-Z) beside a contacts list. Touching or sliding over it
 * reports each letter reached to the OnTouchingLetterChangedListener.
 */
public class IndexSlideBar extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener mListener;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float maxTextSize;

	public IndexSlideBar(Context context) {
		this(context, null);
	}

	public IndexSlideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndexSlideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
				context.getResources().getDisplayMetrics());
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Example: a height of 540 gives bands of 20 px, and the text size becomes the smaller of
		// 13sp and 16 px.
		float itemHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(maxTextSize, itemHeight * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(getResources().getColor(
					i == choose ? R.color.widget_accent : R.color.widget_text_gray));
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			// ascent() is negative, so this puts the text's visual centre on the middle of the
			// band.
			float y = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Example: y = 250 on a height of 540 gives 250 / 540 × 27 = 12.5, which truncates to 12,
		// which is "L". A touch slightly above the top truncates to 0.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		// A release or cancel removes the highlight and the pressed background without calling the
		// listener.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			setBackgroundColor(0);
			invalidate();
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			setBackgroundColor(getResources().getColor(R.color.widget_index_bar_pressed));
		}
		// The range check drops positions dragged past either end, and c != choose keeps a resting
		// finger from reporting the same letter again.
		if (c != choose && c >= 0 && c < LETTERS.length) {
			choose = c;
			if (mListener != null) {
				mListener.onTouchingLetterChanged(LETTERS[c]);
			}
			invalidate();
		}
		// Returning true on every event keeps the move events of the gesture coming.
		return true;
	}
}
