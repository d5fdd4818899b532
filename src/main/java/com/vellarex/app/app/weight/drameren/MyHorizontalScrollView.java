/*
 * Lets a horizontal strip scroll inside a parent that can also take the drag. While shouldHandle
 * is set, onInterceptTouchEvent records where a touch began and, on each move, tells the parent
 * whether it may intercept. The parent may intercept when the drag runs past either end of the
 * strip, when the finger drifts vertically, and again on up or cancel.
 */
package com.vellarex.app.app.weight.drameren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class MyHorizontalScrollView extends HorizontalScrollView {
	public float downY;
	public float downX;
	public boolean shouldHandle = true;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, -1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (shouldHandle)
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					downX = ev.getX();
					downY = ev.getY();
					break;
				}
				case MotionEvent.ACTION_UP: {
					getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					if (this.downX > ev.getX()) {
						View childAt = getChildAt(getChildCount() - 1);
						// The last child's right edge equals width plus scrollX only when the
						// strip is scrolled fully to its end, e.g. 1500 = 1080 + 420.
						if (childAt.getRight() == getWidth() + getScrollX()) {
							getParent().requestDisallowInterceptTouchEvent(false);
							return super.onInterceptTouchEvent(ev);
						}
					}
					// The parent is blocked unless the finger moved right at scrollX 0 or drifted
					// over 20 pixels vertically, e.g. downY 100 and y 130 give 30.
					getParent().requestDisallowInterceptTouchEvent(!((downX < ev.getX()) && (getScrollX() == 0))
							&& !(Math.abs(downY - ev.getY()) > 20));
					break;
				}
				case MotionEvent.ACTION_CANCEL:
					getParent().requestDisallowInterceptTouchEvent(false);
					break;
			}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	public final void setShouldHandle(boolean shouldHandle) {
		this.shouldHandle = shouldHandle;
	}
}
