/*
 * FragmentStateAdapter that serves pages from a fixed list: the page count is the list size, and
 * each position returns the fragment stored at that index.
 */
package com.vellarex.app.app.ext;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class CustomViewExtKt$init$2 extends FragmentStateAdapter {

    public final ArrayList fragments;

    public CustomViewExtKt$init$2(ArrayList fragments, Fragment fragment, Fragment parentFragment) {
        super(parentFragment);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        Fragment fragment = (Fragment) fragments.get(position);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
