/*
 * Resets the ruler once its animation has finished. It calls the adapter's own end handler and
 * then writes the fixed value -99999 into the ruler view's lastPosition.
 */
package app.drameren.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vellarex.app.app.weight.drameren.MarkRulerView;

/**
 * 动画结束后将位置重置为初始值
 */
public final class MarkRulerResetListener extends AnimatorListenerAdapter {

    private final MarkRulerView rulerView;

    public MarkRulerResetListener(MarkRulerView rulerView) {
        this.rulerView = rulerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.rulerView.lastPosition = (float) -99999;
    }
}
