package app.drameren.util

import android.animation.ValueAnimator
import com.vellarex.app.app.weight.drameren.MarkRulerView

class RulerAnimatorListener(val ruler: MarkRulerView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue must be an Int. Each update adds it to the current offset instead of
        // replacing it.
        ruler.offsetX += animation.animatedValue as Int
        // Keep the offset between the position of the largest value and the centre of the ruler
        if (ruler.offsetX >= ruler.rulerWidth / 2f) {
            ruler.offsetX = ruler.rulerWidth / 2f
        } else if (ruler.offsetX <= ruler.offsetOf(ruler.maxValue)) {
            ruler.offsetX = ruler.offsetOf(ruler.maxValue)
        }
        // lastOffsetX always takes the clamped value, never the raw sum.
        ruler.lastOffsetX = ruler.offsetX
        ruler.invalidate()
    }
}
