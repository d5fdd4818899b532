/*
 * Draws a draggable horizontal scale and turns its scroll position into a value. offsetX, the x of
 * the lowest mark, is the state everything shares: onDraw places the marks from it, currentScale
 * reads the value off it, and offsetOf goes the other way. A touch moves offsetX directly. A fast
 * release starts a fling, which calls settle when it ends uncancelled; a slow release calls settle
 * at once, and settle slides the nearest mark under the centre line. The running animation is kept
 * in animator, which a new touch, a set of currentScale or the next slide cancels.
 */
package com.vellarex.app.app.weight.drameren

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import app.drameren.util.MarkRulerResetListener
import app.drameren.util.MarkRulerRevealListener
import app.drameren.util.RulerAnimatorListener
import unnamed.RulerUpdateListener
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A horizontal ruler from [minScale] to [maxScale] in half-mark steps; the mark under the centre
 * line is the picked one ([currentScale]). It opens at [firstScale].
 */
class MarkRulerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Whole marks at the two ends of the ruler. Each whole value between them gets a label, and
     * each half value gets a short tick.
     */
    var minScale = 0
    var maxScale = 10

    /** The mark shown when the ruler opens. */
    var firstScale = 0f
        set(value) {
            field = value
            // Before the first layout rulerWidth is 0, so the value is only stored, and
            // onSizeChanged later slides to it.
            if (rulerWidth > 0) {
                offsetX = offsetOf(value)
                lastOffsetX = offsetX
                invalidate()
            }
        }

    /** x of [minScale] in the view; the centre line is at [rulerWidth] / 2. */
    var offsetX = 0f
    /**
     * Offset when the current drag began; each move adds the finger's travel since ACTION_DOWN to
     * it.
     */
    var lastOffsetX = 0f
    var rulerWidth = 0

    /** Set once the opening animation has brought the ruler to [firstScale]. */
    @JvmField
    var revealed = false

    /** x of the last touch, -99999 when no finger is down. */
    @JvmField
    var lastPosition = -99999f

    val maxValue: Float get() = maxScale.toFloat()

    private val density = resources.displayMetrics.density
    private val gap = 12 * density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = density }
    private val pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED; strokeWidth = 2 * density }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
    }
    private var velocityTracker: VelocityTracker? = null
    private var animator: ValueAnimator? = null

    /** The offset at which [value] stands under the centre line. */
    fun offsetOf(value: Float): Float = rulerWidth / 2f - (value - minScale) / STEP * gap

    /** The picked mark, on a half-mark step. */
    var currentScale: Float
        get() {
            // Counts half steps from the lowest mark to the centre line and rounds to the nearest
            // one. With rulerWidth 1000, gap 24 and minScale 0, offsetX 356 gives (500 - 356) / 24
            // = 6 steps, so 3.0; offsetX 365 gives 5.625, which rounds to 6 and is also 3.0.
            val steps = ((rulerWidth / 2f - offsetX) / gap).roundToInt()
            return (minScale + steps * STEP).coerceIn(minScale.toFloat(), maxValue)
        }
        set(value) {
            animator?.cancel()
            offsetX = offsetOf(value.coerceIn(minScale.toFloat(), maxValue))
            lastOffsetX = offsetX
            invalidate()
        }

    fun getCurrentValue(): Double = currentScale.toDouble()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Read before rulerWidth changes, so the mark that was centred at the old width is centred
        // again at the new one.
        val picked = currentScale
        rulerWidth = w
        if (!revealed) {
            // slide in from the lowest mark to the opening one
            slide(offsetOf(minScale.toFloat()), offsetOf(firstScale), 0)
                .addListener(MarkRulerRevealListener(this))
        } else {
            offsetX = offsetOf(picked)
            lastOffsetX = offsetX
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val base = height * 0.6f
        var i = 0
        var value = minScale.toFloat()
        while (value <= maxValue) {
            val x = offsetX + i * gap
            // 0.5 is exact in binary floats, so adding STEP keeps whole values exact and this test
            // holds. A range of 0 to 10 draws 21 ticks, 11 of them labelled.
            val whole = value == value.toInt().toFloat()
            canvas.drawLine(x, base, x, base - (if (whole) 3f else 1.5f) * gap, linePaint)
            if (whole) {
                canvas.drawText(value.toInt().toString(), x, base + textPaint.textSize * 1.5f, textPaint)
            }
            i++
            value += STEP
        }
        if (revealed) {
            val centre = rulerWidth / 2f
            canvas.drawLine(centre, 0f, centre, base, pointerPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animator?.cancel()
                lastPosition = event.x
                lastOffsetX = offsetX
                // Keeps parents from taking the drag for their own scrolling once it has started
                // here.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Clamped so the ruler stops with minScale or maxScale under the centre line and
                // never goes past them.
                offsetX = clamp(lastOffsetX + event.x - lastPosition)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastOffsetX = offsetX
                tracker.computeCurrentVelocity(1000)
                val speed = tracker.xVelocity
                tracker.recycle()
                velocityTracker = null
                if (abs(speed) > FLING_SPEED) fling(speed) else settle()
            }
        }
        return true
    }

    /**
     * The right bound puts minScale under the centre line, and the left bound puts maxScale there.
     */
    private fun clamp(x: Float) = x.coerceIn(offsetOf(maxValue), rulerWidth / 2f)

    /** Slides on with a slowing step per frame, then comes to rest on a mark. */
    private fun fling(speed: Float) {
        // The animated int starts at speed / 60 and falls to 0 over 300 ms. A release at 1200 px/s
        // starts at 20; a leftward release starts at a negative value.
        animator = ValueAnimator.ofInt((speed / 60).toInt(), 0).setDuration(300).apply {
            addUpdateListener(RulerAnimatorListener(this@MarkRulerView))
            addListener(object : android.animation.AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel as well, so this flag keeps
                // a fling that a new touch cut short from settling.
                var cancelled = false
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!cancelled) settle()
                }
            })
            start()
        }
    }

    /** Moves the nearest mark under the centre line. */
    private fun settle() {
        // currentScale rounds to the nearest half mark, so this slides from where the ruler
        // stopped to exactly that mark's offset.
        slide(offsetX, offsetOf(currentScale), 1).addListener(MarkRulerResetListener(this))
    }

    private fun slide(from: Float, to: Float, mode: Int): ValueAnimator {
        // Stops the running slide or fling first, so it cannot keep moving the ruler against this
        // one.
        animator?.cancel()
        return ValueAnimator.ofFloat(from, to).setDuration(200).apply {
            addUpdateListener(RulerUpdateListener(mode, this@MarkRulerView))
            animator = this
            start()
        }
    }

    companion object {
        const val RULER_FLAG = 0
        private const val STEP = 0.5f
        private const val FLING_SPEED = 600
    }
}
