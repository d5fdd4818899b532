// Stand-in for RollingText's RollingTextView: text whose characters roll from the old value to the new one.
package com.yy.mobile.rollingtextview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.yy.mobile.rollingtextview.strategy.AlignAnimationStrategy
import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy

class RollingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var animationDuration: Long = 750L

    var charStrategy: CharOrderStrategy = AlignAnimationStrategy(AlignAnimationStrategy.TextAlignment.Right)

    private val charOrders = mutableListOf<CharSequence>()
    /**
     * This stub always draws in black at 14sp and reads neither the text size nor the colour from
     * attrs, unlike RollingText's view, which takes both from its XML attributes.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    }
    private var text: CharSequence = ""
    private var columns: List<List<Char>> = emptyList()
    private var progress = 1f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener {
            progress = it.animatedFraction
            invalidate()
        }
    }

    fun addCharOrder(orderList: CharSequence) {
        charOrders.add(orderList)
    }

    fun setText(text: CharSequence) {
        columns = charStrategy.columns(this.text, text, charOrders)
        this.text = text
        animator.cancel()
        progress = 0f
        requestLayout()
        animator.duration = animationDuration
        animator.start()
    }

    private fun columnWidth(): Float = paint.measureText("0")

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val metrics = paint.fontMetrics
        val width = (columns.size * columnWidth()).toInt() + paddingLeft + paddingRight
        val height = (metrics.descent - metrics.ascent).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val metrics = paint.fontMetrics
        val lineHeight = metrics.descent - metrics.ascent
        val baseline = paddingTop - metrics.ascent
        val cellWidth = columnWidth()
        canvas.save()
        canvas.clipRect(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        columns.forEachIndexed { index, path ->
            val x = paddingLeft + index * cellWidth
            val position = progress * (path.size - 1)
            val current = position.toInt()
            val offset = (position - current) * lineHeight
            draw(canvas, path[current], x, baseline - offset, cellWidth)
            if (current + 1 < path.size) draw(canvas, path[current + 1], x, baseline - offset + lineHeight, cellWidth)
        }
        canvas.restore()
    }

    private fun draw(canvas: Canvas, c: Char, x: Float, y: Float, cellWidth: Float) {
        if (c == AlignAnimationStrategy.EMPTY) return
        val s = c.toString()
        canvas.drawText(s, x + (cellWidth - paint.measureText(s)) / 2, y, paint)
    }
}
