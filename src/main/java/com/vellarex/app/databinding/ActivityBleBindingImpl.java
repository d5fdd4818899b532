/*
 * Concrete binding for activity_ble. It collects the layout's views by id into an array, hands
 * them to the abstract parent, and tracks a dirty flag. The layout declares no variables or
 * observable fields, so executeBindings only clears the flag that invalidateAll sets.
 * hasPendingBindings reports whether that flag is still set.
 */
package com.vellarex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vellarex.app.R;

public class ActivityBleBindingImpl extends ActivityBleBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root CoordinatorLayout, so it is not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbarLayout, 3);
        sViewsWithIds.put(R.id.fab, 4);
    }
    @NonNull
    public final CoordinatorLayout mboundView0;

    public ActivityBleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root at 0 plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ActivityBleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent expects. If the layout changes a view's type,
        // this becomes a ClassCastException at construction.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (FloatingActionButton) bindings[4]
            , (Toolbar) bindings[2]
            , (FrameLayout) bindings[3]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the tag read from the root during mapping; setRootTag then stores this binding on
        // root so that later bind calls return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first binding pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because this layout has no variables to track separately. The
                // lock pairs with executeBindings, which resets the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, the pass only resets the flag, and hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
