/*
 * Animation listener that puts a saved background drawable back on a view once an animation ends;
 * start and repeat events do nothing.
 */
package app.drameren.correct;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

public final class AnimationEndBackground implements Animation.AnimationListener {
    public final View view;
    public final Drawable background;

    public AnimationEndBackground(View view, Drawable background) {
        this.view = view;
        this.background = background;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View label = this.view;
        // A null view is allowed and turns the end event into a no-op. A null background is still
        // passed to setBackground.
        if (label != null) {
            label.setBackground(this.background);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
