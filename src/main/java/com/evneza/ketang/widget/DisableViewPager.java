/*
 * One flag gates both touch entry points: when it is false the pager neither takes gestures from
 * its children nor consumes touches itself.
 */
package com.evneza.ketang.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off (setScrollble(false)); setCurrentItem still
 * changes the page.
 */
public class DisableViewPager extends ViewPager {

	private boolean scrollble = true;

	public DisableViewPager(Context context) {
		super(context);
	}

	public DisableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollble && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here leaves the events with the children, so views inside a page still
		// get their touches.
		return scrollble && super.onInterceptTouchEvent(ev);
	}
}
