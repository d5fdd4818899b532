/*
 * Supplies ViewPager2 pages from a fixed list of fragments given at construction. The page count
 * is the list size, and each position returns the fragment at that index.
 */
package com.vellarex.app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterFragmentPager extends FragmentStateAdapter {

    public final List<Fragment> fragments;

    public AdapterFragmentPager(FragmentActivity fragmentActivity, List<? extends Fragment> fragments) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        // Keeps the caller's list itself rather than a copy, so later changes to that list change
        // what the pager sees. The unchecked cast lets it be read as List<Fragment>.
        this.fragments = (List<Fragment>) fragments;
    }

    @Override
    public Fragment createFragment(int i) {
        // Returns the same fragment instance for a position every time. An index outside the list
        // throws.
        return fragments.get(i);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
