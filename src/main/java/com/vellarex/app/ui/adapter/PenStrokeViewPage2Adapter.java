package com.vellarex.app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.vellarex.app.ui.fragment.drameren.student.WritePageFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pages come straight from the caller's list. Position n is fragments.get(n), and the page count
 * is the list size.
 */
public final class PenStrokeViewPage2Adapter extends FragmentStateAdapter {

    public List<WritePageFragment> fragments;

    public PenStrokeViewPage2Adapter(FragmentActivity fragmentActivity, List<WritePageFragment> fragments) {
        super(fragmentActivity);

        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(fragments, "fragments");

        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Position must be below fragments.size(), or get throws.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    // Each page is known by its fragment, not its position, so a page dropped from the front of
    // the list takes its fragment with it and the pages after it keep theirs.
    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (WritePageFragment fragment : fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
