/*
 * Applies each frame of a Float ValueAnimator to a MarkRulerView: offsetX takes the animated
 * value, lastOffsetX is set to match it, and the view redraws.
 */
package unnamed

import android.animation.ValueAnimator
import com.vellarex.app.app.weight.drameren.MarkRulerView

class RulerUpdateListener(val mode: Int, val view: Any): ValueAnimator.AnimatorUpdateListener {
    /**
     * Modes 0 and 1 behave identically; any other mode throws NullPointerException on the first
     * frame.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) = when (mode) {
        0 -> {
            (view as MarkRulerView).offsetX = (animator.animatedValue) as Float
            (view as MarkRulerView).lastOffsetX = (view as MarkRulerView).offsetX
            (view as MarkRulerView).invalidate()
        }
        1 -> {
            (view as MarkRulerView).offsetX = (animator.animatedValue) as Float
            (view as MarkRulerView).lastOffsetX = (view as MarkRulerView).offsetX
            (view as MarkRulerView).invalidate()
        }
        else -> throw NullPointerException()
    }
}
