package com.vellarex.app.app.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps its parents (a bottom sheet) from taking the gestures that start inside it, so the page it
 * holds scrolls instead of the sheet sliding away.
 */
public class NotSlitherConstraintLayout extends ConstraintLayout {

    public NotSlitherConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
