/*
 * Sets the ruler view's revealed flag when its animation finishes, so the view shows the ruler
 * from then on.
 */
package app.drameren.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vellarex.app.app.weight.drameren.MarkRulerView;

/**
 * 动画结束后设置显示标志并重绘
 */
public final class MarkRulerRevealListener extends AnimatorListenerAdapter {

    private final MarkRulerView rulerView;

    public MarkRulerRevealListener(MarkRulerView rulerView) {
        this.rulerView = rulerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.rulerView.revealed = true;
        // The flag is set before invalidate, so the redraw that follows already sees revealed as
        // true.
        this.rulerView.invalidate();
    }
}
