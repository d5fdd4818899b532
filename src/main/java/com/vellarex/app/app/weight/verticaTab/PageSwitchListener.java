/*
 * Item-click listener for the vertical tab strip that switches a ViewPager2 to the page whose
 * index equals the tapped row's adapter position; the clicked value is checked for null but not
 * otherwise used.
 */
package com.vellarex.app.app.weight.verticaTab;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.fragment.drameren.model.TitledValue;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PageSwitchListener<T> implements RecyclerViewHolder.OnItemClickListener<TitledValue<?>> {
    public final ViewPager2 viewPager;

    public void onItemClick(View itemView,  TitledValue<?> value, int position) {
        Intrinsics.checkNotNullParameter(itemView, "view");
        Intrinsics.checkNotNullParameter(value, "menuBean");
        viewPager.setCurrentItem(position);
    }

    public PageSwitchListener( ViewPager2 viewPager) {
        super();
        this.viewPager = viewPager;
    }
}
