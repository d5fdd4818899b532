/*
 * Connects a circle page indicator to a ViewPager2: clicking the circle at a given position makes
 * the pager switch to the page with that index.
 */
package app.ui.tab;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.buildins.circlenavigator.ScaleCircleNavigator;

public final class PagerPageListener implements ScaleCircleNavigator.OnCircleClickListener {

    @Override
    public void onClick(int position) {
        pager.setCurrentItem(position);
    }

    public PagerPageListener(ViewPager2 pager) {
        this.pager = pager;
    }

    public final ViewPager2 pager;
}
