/*
 * A vertical nested scroll view that intercepts only single-finger gestures, and can be told
 * through the public scrollListener to leave scroll gestures to its children. The constructor also
 * turns off the faded edges.
 */
package com.vellarex.app.app.weight.drameren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyScrollView extends NestedScrollView {

	public ScrollAllowListener scrollListener;
	public final GestureDetector gestureDetector;

	public MyScrollView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		scrollListener = new ScrollAllowListener(true);
		gestureDetector = new GestureDetector(context, scrollListener);
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because && short-circuits, the detector only sees events the base view already wants; a
		// scroll is then taken only while allowScroll is true, and multi-finger events never are.
		return (ev.getPointerCount() == 1) && (super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev));
	}

	/**
	 * 判断是否将滚动的手势事件交给scrollview处理
	 */
	public static class ScrollAllowListener extends GestureDetector.SimpleOnGestureListener {
		public boolean allowScroll = true;

		public ScrollAllowListener(boolean allowScroll) {
			this.allowScroll = allowScroll;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return allowScroll;
		}
	}
}
