/*
 * Works like StyledTitleTabAdapter, turning titles into clickable ScaleTitleViews over a line
 * indicator. Here the text is 24 sp and Color.WHITE, the line is wider and rounded, and the
 * indicator takes a fixed color value. A click sets pager.currentItem and then calls onTabSelected
 * with the tab's index.
 */
package app.ui.tab

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import app.drameren.widget.ScaleTitleView
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.util.toHtml
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TitleTabAdapter(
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
        indicator.lineHeight = UIUtil.dip2px(appContext, 3.0).toFloat()
        // The line is 30dp wide and 3dp high, with a 6dp corner radius for rounded ends. All sizes
        // are converted with appContext.
        indicator.lineWidth = UIUtil.dip2px(appContext, 30.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(appContext, 6.0).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        // A fixed int color is given directly instead of a resource.
        indicator.setColors(-0x1)
        return indicator
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        // No minScale is set here, unlike the styled variant, so ScaleTitleView's own default
        // applies.
        val b1 = ScaleTitleView(appContext).apply {
            text = titles[index].toHtml()
            textSize = 24f
            // The same color is used for both states, so selection does not change the text color.
            normalColor = Color.WHITE
            selectedColor = Color.WHITE
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The pager switches first, then the callback receives the clicked index.
                    pager.currentItem = index
                    onTabSelected.invoke(index)
                }
            })
        }
        return b1
    }
}
