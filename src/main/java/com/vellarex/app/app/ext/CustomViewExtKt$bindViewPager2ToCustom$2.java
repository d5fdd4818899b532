/*
 * Page-change callback that relays ViewPager2 scroll-state, scroll-offset and selection events to
 * a MagicIndicator's navigator and does nothing for an event while no navigator is set. Unlike the
 * other pager bindings, it runs no extra action when a page is selected.
 */
package com.vellarex.app.app.ext;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * ViewPager2切换事件处理
 */
public final class CustomViewExtKt$bindViewPager2ToCustom$2 extends ViewPager2.OnPageChangeCallback {

    public final MagicIndicator $magicIndicator;

    public CustomViewExtKt$bindViewPager2ToCustom$2(MagicIndicator $magicIndicator) {
        this.$magicIndicator = $magicIndicator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // The navigator is read on every event rather than cached, so a navigator attached to the
        // indicator later still receives updates.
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
    }
}
