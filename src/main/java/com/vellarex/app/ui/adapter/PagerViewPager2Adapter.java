/*
 * Declares a FragmentStateAdapter subclass whose protected constructor lets only this package or
 * subclasses create it.
 */
package com.vellarex.app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class PagerViewPager2Adapter extends FragmentStateAdapter {
    @Override
    public Fragment createFragment(int i) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    protected PagerViewPager2Adapter() {
        super((Fragment) null);
    }
}
