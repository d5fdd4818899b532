/*
 * Runs after a ruler animation ends. It calls the adapter's end handler and then checks that the
 * held ruler view reference is not null. That check throws NullPointerException if the reference
 * is null, and no ruler state is changed.
 */
package app.drameren.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vellarex.app.app.weight.drameren.MarkRulerView;

import java.util.Objects;

public final class MarkRulerStaticListener extends AnimatorListenerAdapter {

    private final MarkRulerView rulerView;

    public MarkRulerStaticListener(MarkRulerView rulerView) {
        this.rulerView = rulerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        MarkRulerView rulerView = this.rulerView;
        int rulerFlag = MarkRulerView.RULER_FLAG;
        Objects.requireNonNull(rulerView);
    }
}
