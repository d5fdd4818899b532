/*
 * Lays a loading spinner or a retry text over the layout's own children, chosen by viewState
 * alone. The children themselves are never hidden.
 */
package com.vellarex.app.app.weight.drameren

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Shows its content, or a loading or error state over it. The error state holds retryView, which
 * the owner gives a click listener.
 */
class MultiStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class ViewState { CONTENT, LOADING, ERROR }

    var loadingView: View? = null
        private set

    var retryView: View? = null
        private set

    var viewState: ViewState = ViewState.CONTENT
        set(value) {
            field = value
            // Each overlay is made on the first switch to its state and then kept, so later
            // switches only toggle visibility.
            if (value == ViewState.LOADING && loadingView == null) {
                loadingView = ProgressBar(context).also { addView(it, overlayParams()) }
            }
            if (value == ViewState.ERROR && retryView == null) {
                retryView = TextView(context).apply {
                    text = "图片加载失败，点击重试"
                    gravity = Gravity.CENTER
                }.also { addView(it, overlayParams()) }
            }
            // CONTENT hides whichever overlays exist; each other state shows its own overlay and
            // hides the other one.
            loadingView?.visibility = if (value == ViewState.LOADING) View.VISIBLE else View.GONE
            retryView?.visibility = if (value == ViewState.ERROR) View.VISIBLE else View.GONE
        }

    /**
     * Centred and at its own size, on top of the content.
     */
    private fun overlayParams() = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
}
