/*
 * Page-change callback that forwards ViewPager2 scroll-state, scroll-offset and selection events
 * to a MagicIndicator's navigator so the indicator follows the pager. It looks up the navigator on
 * each event and skips the forward while none is set. On selection it also passes the new position
 * to the supplied action, after the navigator has been told.
 */
package com.vellarex.app.app.ext;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.functions.Function1;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * ViewPager2切换事件处理
 */
public final class CustomViewExtKt$bindViewPager2$3 extends ViewPager2.OnPageChangeCallback {

    public final MagicIndicator $magicIndicator;
    public final Function1 pageSelectedAction;

    public CustomViewExtKt$bindViewPager2$3(MagicIndicator $magicIndicator, Function1 pageSelectedAction) {
        this.$magicIndicator = $magicIndicator;
        this.pageSelectedAction = pageSelectedAction;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        IPagerNavigator navigator = $magicIndicator.getNavigator();
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        IPagerNavigator navigator = $magicIndicator.getNavigator();
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        IPagerNavigator navigator = $magicIndicator.getNavigator();
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
        // This runs even when there is no navigator, so the action sees every selection; for
        // example, swiping to page 2 invokes it with 2.
        pageSelectedAction.invoke(position);
    }
}
