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

class TitleTabAdapter(
    val titles: List<String>,
    val pager: ViewPager2,
    val onTabSelected: (Int) -> Unit
) : n.a.a.a.c.a.b.a() {
    /**
     * There is one entry per title, so an empty list yields none.
     */
    override fun a(): Int {
        return titles.size
    }

    override fun b(context: Context): n.a.a.a.c.a.b.c {
        val indicator = n.a.a.a.c.a.c.a(context)
        indicator.mode = 2
        indicator.lineHeight = e.p.b.c.d.P(appContext, 3.0).toFloat()
        indicator.lineWidth = e.p.b.c.d.P(appContext, 30.0).toFloat()
        indicator.roundRadius = e.p.b.c.d.P(appContext, 6.0).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        // -0x1 is 0xFFFFFFFF, opaque white, matching the title colours.
        indicator.setColors(-0x1)
        return indicator
    }

    override fun c(context: Context, index: Int): n.a.a.a.c.a.b.d {
        // The view is built with appContext, not the context passed in.
        val b1 = ScaleTitleView(appContext).apply {
            text = titles[index].toHtml()
            textSize = 24f
            normalColor = Color.WHITE
            // Normal and selected colours are equal, so colour never marks the selected tab.
            selectedColor = Color.WHITE
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The pager moves first, then the callback receives the same index.
                    pager.currentItem = index
                    onTabSelected.invoke(index)
                }
            })
        }
        return b1
    }
}
