package com.vellarex.app.app.ext

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.tab.TitleTabAdapter
import me.hgj.jetpackmvvm.base.appContext
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** One page per fragment of [fragments]; [isUserInputEnabled] false turns pages by the tabs only. */
@JvmOverloads
fun ViewPager2.init(fragment: Fragment, fragments: ArrayList<Fragment>, isUserInputEnabled: Boolean = true): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    adapter = `CustomViewExtKt$init$2`(fragments, fragment, fragment)
    return this
}

/** Tabs titled [titles] over [viewPager]: a tap turns the page, a turned page moves the tab, then [action]. */
@JvmOverloads
fun MagicIndicator.bindViewPager2(viewPager: ViewPager2, titles: List<String> = arrayListOf(), action: (Int) -> Unit = {}) {
    val navigator = CommonNavigator(appContext)
    navigator.adapter = TitleTabAdapter(titles, viewPager, action)
    this.navigator = navigator
    viewPager.registerOnPageChangeCallback(`CustomViewExtKt$bindViewPager2$3`(this, action))
}
