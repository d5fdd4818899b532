/*
 * Changes only the children's scale and pivot, never their layout. onInterceptTouchEvent decides
 * when to take events from the children, and onTouchEvent then feeds every event to a
 * ScaleGestureDetector that multiplies zoom. A one-finger move while zoomed shifts the focus
 * instead, using lastX and lastY as the previous point.
 */
package com.vellarex.app.app.weight.drameren

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Zooms its content with two fingers (1 to maxZoom, around focusX/focusY) and pans it with one
 * finger while zoomed. The listener hears every step and the settled zoom.
 */
class ZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface ZoomListener {
        fun onZoomProgress(scale: Float, centerX: Float, centerY: Float)
        fun onZoomStateChanged(scale: Float, centerX: Float, centerY: Float)
    }

    var maxZoom = 3f
    var focusX = 0f
    var focusY = 0f
    var zoom = 1f
        set(value) {
            // Clamped on every write: with maxZoom 3, a set of 4 stores 3 and a set of 0.5 stores
            // 1. A maxZoom below 1 makes coerceIn throw.
            field = value.coerceIn(1f, maxZoom)
            applyZoom()
        }

    private var listener: ZoomListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            focusX = detector.focusX
            focusY = detector.focusY
            // Factors compound: zoom 1.5 with a factor of 1.2 gives 1.8, which the setter still
            // clamps.
            zoom *= detector.scaleFactor
            listener?.onZoomProgress(zoom, focusX, focusY)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            listener?.onZoomStateChanged(zoom, focusX, focusY)
        }
    })

    fun setListner(listener: ZoomListener?) {
        this.listener = listener
    }

    fun zoomTo(zoom: Float, x: Float, y: Float) {
        setZoom(zoom, x, y)
    }

    fun setZoom(zoom: Float, x: Float, y: Float) {
        focusX = x
        focusY = y
        this.zoom = zoom
        // Reports once, after the clamped zoom has been applied to the children.
        listener?.onZoomStateChanged(this.zoom, focusX, focusY)
    }

    private fun applyZoom() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Each child scales about the focus, so the point under the focus stays where it is.
            child.pivotX = focusX
            child.pivotY = focusY
            child.scaleX = zoom
            child.scaleY = zoom
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A second finger makes this layout take the gesture, so the scale detector sees it.
        if (ev.pointerCount > 1) return true
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                dragging = false
            }
            // At zoom 1 no drag is taken, so taps and swipes reach the children.
            MotionEvent.ACTION_MOVE -> if (zoom > 1f && (abs(ev.x - lastX) > touchSlop || abs(ev.y - lastY) > touchSlop)) {
                dragging = true
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Requiring zoom > 1 keeps zoom - 1 above zero for the divisions below. At zoom 2, a 10 px
        // drag to the right moves the focus 10 px to the left.
        if (event.pointerCount == 1 && event.actionMasked == MotionEvent.ACTION_MOVE && zoom > 1f && !scaleDetector.isInProgress) {
            // Content offset is focus * (1 - zoom), so moving it by dx moves the focus by -dx / (zoom - 1).
            focusX -= (event.x - lastX) / (zoom - 1f)
            focusY -= (event.y - lastY) / (zoom - 1f)
            applyZoom()
        }
        // Updated on every event, ACTION_DOWN included, so each move's delta is measured from the
        // previous event.
        lastX = event.x
        lastY = event.y
        return true
    }
}
