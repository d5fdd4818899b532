/*
 * Every size change goes through scale(), which sets both axes to one factor: selection and
 * deselection snap to the end sizes, while onEnter and onLeave move between them linearly with the
 * swipe fraction.
 */
package app.drameren.widget

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Pager title that grows to full size as its page comes in and shrinks to minScale as it leaves.
 */
class ScaleTitleView(context: Context) : ColorTransitionPagerTitleView(context) {

    /**
     * Read on every callback, so a new value takes effect at the next selection or swipe step.
     */
    var minScale = 0.75f

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        scale(1f)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        scale(minScale)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // With minScale 0.75 and enterPercent 0.4 the factor is 0.75 + 0.25 × 0.4 = 0.85, reaching
        // 1 at a full enter.
        scale(minScale + (1f - minScale) * enterPercent)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // The mirror of onEnter: leavePercent 0.4 gives 1 − 0.25 × 0.4 = 0.9, reaching minScale at
        // a full leave.
        scale(1f + (minScale - 1f) * leavePercent)
    }

    private fun scale(value: Float) {
        scaleX = value
        scaleY = value
    }
}
