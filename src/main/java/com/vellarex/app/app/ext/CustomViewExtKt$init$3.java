/*
 * FragmentStateAdapter constructed with a null fragment; both createFragment and getItemCount
 * throw NullPointerException through throw null.
 */
package com.vellarex.app.app.ext;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class CustomViewExtKt$init$3 extends FragmentStateAdapter {

    protected CustomViewExtKt$init$3() {
        super((Fragment) null);
    }

    @Override
    public Fragment createFragment(int i) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }
}
