/*
 * Vertical tab strip that shows TitledValue items through VerticalTabLayoutAdapter and marks the
 * chosen one with a VerticalTabIndicator decoration. setData fills the list and clears the
 * selection. After setupWithViewPager, a tap goes through PageSwitchListener to
 * ViewPager2.setCurrentItem. The page change then comes back through
 * OnTabPageChangeCallback.onPageSelected, which calls setSelectPosition and then the
 * OnTabLayoutChangeCallback. Gravity and subtitle visibility are held both here and on the
 * adapter, and the setters write both copies.
 */
package com.vellarex.app.app.weight.verticaTab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import com.vellarex.app.ui.fragment.drameren.components.VerticalTabLayoutAdapter;
import app.ui.fragment.drameren.model.TitledValue;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Vertical tab strip. The adapter's mSelectPosition and the indicator's selectedPosition track the selection,
 * and the strip can be linked to a ViewPager2.
 */
public final class VerticalTabLayout extends RecyclerView {
    /**
     * The layout's own copy of the tabs; setData refills the adapter's separate list from it.
     */
    public final List<TitledValue<?>> mData;
    public ViewPager2 viewPager;
    public VerticalTabIndicator indicator;

    public boolean subtitleVisibility;
    public int gravity;
    public OnTabLayoutChangeCallback onTabLayoutChangeCallback;
    public OnPageChangeCallback pageChangeCallback;
    public VerticalTabLayoutAdapter adapter;

    public VerticalTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Context KtxContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(KtxContext, "context");
        this.adapter = new  VerticalTabLayoutAdapter(KtxContext);
        this.indicator = new VerticalTabIndicator();
        this.gravity = 8388611;
        // Starts from the adapter's default so the getter agrees with what the adapter uses.
        this.subtitleVisibility = adapter.subtitleVisible;
        this.mData = new ArrayList();
        // With PREVENT_WHEN_EMPTY, restored scroll state is held back until the adapter has items,
        // which here happens only through setData.
        this.adapter.setStateRestorationPolicy(Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        this.setAdapter(adapter);
        this.addItemDecoration(this.indicator);
    }

    public final void setData(Collection<? extends TitledValue<?>> collection) {
        Intrinsics.checkNotNullParameter(collection, "collection");
        // An empty collection is ignored: the old tabs and the current selection stay as they
        // were.
        if (!collection.isEmpty()) {
            this.mData.clear();
            this.mData.addAll(collection);
            // Refill the adapter's list and clear its selection and the indicator's
            adapter.mData.clear();
            adapter.mData.addAll(mData);
            adapter.mSelectPosition = -1;
            indicator.selectedPosition = -1;
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }

    }

    /** The selected tab's item, or null while none is selected (before a tap, or after setData). */
    public final TitledValue<?> getSelectItemItem() {
        return (TitledValue<?>) adapter.getItem(adapter.mSelectPosition);
    }

    public final int getSelectPosition() {
        return adapter.mSelectPosition;
    }

    public final void setGravity(int i) {
        adapter.gravity = i;
        this.gravity = i;
    }

    public final void setMOnTabLayoutChangeCallback(OnTabLayoutChangeCallback onTabLayoutChangeCallback) {
        this.onTabLayoutChangeCallback = onTabLayoutChangeCallback;
    }

    /**
     * A later setupWithViewPager call replaces this listener with a PageSwitchListener.
     */
    public final void setOnItemClickListener( RecyclerViewHolder.OnItemClickListener<TitledValue<?>> listener) {
        adapter.mClickListener = listener;
    }

    /**
     * Unlike setMOnTabLayoutChangeCallback, which accepts null to clear the callback, this rejects
     * null.
     */
    public final void setOnTabLayoutChangeCallback( OnTabLayoutChangeCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.setMOnTabLayoutChangeCallback(callback);
    }

    /**
     * Writes the position to the indicator and the adapter so the highlighted row and the bar
     * match, then rebinds every row. It does not check the range, move the ViewPager2 or call
     * onTabChanged.
     */
    public final void setSelectPosition(int i) {
        this.indicator.selectedPosition = i;
        adapter.mSelectPosition = i;
        adapter.notifyDataSetChanged();
    }

    public final void setSubtitleVisibility(boolean subtitleVisiable) {
        this.adapter.subtitleVisible = subtitleVisiable;
        this.subtitleVisibility = subtitleVisiable;
    }


    public final void setupWithViewPager( ViewPager2 viewPager2) {
        // A ViewPager2 with no child views is ignored without error; otherwise an adapter is
        // required.
        int position = viewPager2.getChildCount();
        boolean hasChildren = true;
        if (position == 0) {
            hasChildren = false;
        }

        if (hasChildren) {
            if (viewPager2.getAdapter() == null) {
                throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
            }

            this.viewPager = viewPager2;
            // The callback is built once and kept in the field, so later calls reuse the same
            // instance.
            if (this.pageChangeCallback == null) {
                this.pageChangeCallback = new OnTabPageChangeCallback();
            }


            if (this.viewPager != null) {
                OnPageChangeCallback callback = this.pageChangeCallback;
                Intrinsics.checkNotNull(callback);
                ViewPager2 pager = this.viewPager;
                pager.registerOnPageChangeCallback(callback);
            }

            // Taps now page the ViewPager2, and the selection follows from onPageSelected rather
            // than from the tap itself.
            this.adapter.mClickListener = new PageSwitchListener(viewPager2);
        }
    }

    public final void setCurrentItem(int position) {
        // Before setupWithViewPager this does nothing; afterwards the selection update arrives
        // through onPageSelected.
        if (this.viewPager != null) {
            viewPager.setCurrentItem(position);
        }

    }

    public final int getGravity() {
        return gravity;
    }

    public final VerticalTabIndicator getIndicator() {
        return indicator;
    }

    public final void setIndicator(VerticalTabIndicator indicator) {
        Intrinsics.checkNotNullParameter(indicator, "<set-?>");
        this.indicator = indicator;
    }

    public final List<TitledValue<?>> getMData() {
        return this.mData;
    }

    public final OnTabLayoutChangeCallback getMOnTabLayoutChangeCallback() {
        return this.onTabLayoutChangeCallback;
    }

    public final boolean getSubtitleVisibility() {
        return this.subtitleVisibility;
    }


    public interface OnTabLayoutChangeCallback {
        void onTabChanged(int position,  TitledValue<?> labelTitle);
    }

    public final class OnTabPageChangeCallback extends OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // A page that already matches the selection, such as one set earlier by
            // setSelectPosition, causes no rebind and no onTabChanged call.
            if (VerticalTabLayout.this.getSelectPosition() == position) {
            } else {
                VerticalTabLayout.this.setSelectPosition(position);
                if (onTabLayoutChangeCallback != null) {
                    OnTabLayoutChangeCallback cb = onTabLayoutChangeCallback;
                    // The page index is used directly as the tab index, so pages and tabs must be
                    // in the same order.
                    Object item = adapter.getItem(position);
                    Intrinsics.checkNotNullExpressionValue(item, "verticalTabLayoutAdapter.getItem(position)");
                    cb.onTabChanged(position, (TitledValue<?>) item);
                }
            }
        }
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    }

}
