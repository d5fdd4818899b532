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
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.util.toHtml

class StyledTitleTabAdapter(
    val titles: List<String>,
    val pager: ViewPager2,
    val onTabSelected: (Int) -> Unit
) : n.a.a.a.c.a.b.a() {
    override fun a(): Int {
        return titles.size
    }

    override fun b(context: Context): n.a.a.a.c.a.b.c {
        val indicator = n.a.a.a.c.a.c.a(context)
        indicator.mode = 2
        indicator.lineHeight = e.p.b.c.d.P(appContext, 3.0).toFloat()
        indicator.lineWidth = e.p.b.c.d.P(appContext, 20.0).toFloat()
        // The corner value is 0 here, against 6 in TitleTabAdapter.
        indicator.roundRadius = e.p.b.c.d.P(appContext, 0.0).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        // The colour comes from colorPrimary, resolved through the indicator's own context.
        indicator.setColors(ContextCompat.getColor(indicator.context, R.color.colorPrimary))
        return indicator
    }

    override fun c(context: Context, index: Int): n.a.a.a.c.a.b.d {
        val b1 = ScaleTitleView(appContext).apply {
            // minScale is set only in this adapter. TitleTabAdapter leaves its default.
            minScale = 0.9f
            text = titles[index].toHtml()
            textSize = 20f
            // Both states use one colour, so colour never marks the selected tab.
            normalColor = Color.parseColor("#394453")
            selectedColor = Color.parseColor("#394453")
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
