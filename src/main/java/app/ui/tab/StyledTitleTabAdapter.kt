/*
 * Supplies a MagicIndicator navigator with one ScaleTitleView per title and a line indicator in
 * colorPrimary. The tab count follows titles.size. Clicking a title first sets pager.currentItem
 * to that index and then calls onTabSelected. Titles pass through toHtml, so markup in the strings
 * is rendered.
 */
package app.ui.tab

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.drameren.widget.ScaleTitleView
import com.vellarex.app.R
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.util.toHtml

class StyledTitleTabAdapter(
    val titles: List<String>,
    val pager: ViewPager2,
    val onTabSelected: (Int) -> Unit
) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 2
        // Sizes are converted from dp with appContext rather than the passed context. The line is
        // 3dp high and 20dp wide, and a radius of 0 leaves its corners unrounded.
        indicator.lineHeight = UIUtil.dip2px(appContext, 3.0).toFloat()
        indicator.lineWidth = UIUtil.dip2px(appContext, 20.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(appContext, 0.0).toFloat()
        // The start and end edges use different interpolators, so during a swipe the two ends of
        // the line move at different rates.
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(ContextCompat.getColor(indicator.context, R.color.colorPrimary))
        return indicator
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        // The view is built from the application context, so it does not take the host screen's
        // theme.
        val b1 = ScaleTitleView(appContext).apply {
            minScale = 0.9f
            text = titles[index].toHtml()
            textSize = 20f
            // Normal and selected colors are the same, so selecting a tab never changes the text
            // color.
            normalColor = Color.parseColor("#394453")
            selectedColor = Color.parseColor("#394453")
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each listener captures its own index, so the click moves the pager to this
                    // tab before notifying the caller.
                    pager.currentItem = index
                    onTabSelected.invoke(index)
                }
            })
        }
        return b1
    }
}
