/*
 * Concrete binding for the subject layout. A ten-entry id-to-slot map fills slots 1 to 10 of an
 * 11-slot array with slot 0 as the root, and the constructor forwards those views by position to
 * FragmentFlowSubjectBinding. One dirty flag tracks a pending rebind. With no variables or
 * observed fields, executing bindings only clears that flag.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentFlowSubjectBindingImpl extends FragmentFlowSubjectBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The tab layout and pager keys here are the same ids that FragmentFlowBindingImpl maps,
        // but they land in slots 9 and 10 instead of 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296638, 1);
        sViewsWithIds.put(2131296437, 2);
        sViewsWithIds.put(2131297203, 3);
        sViewsWithIds.put(2131296640, 4);
        sViewsWithIds.put(2131296952, 5);
        sViewsWithIds.put(2131297124, 6);
        sViewsWithIds.put(2131296470, 7);
        sViewsWithIds.put(2131296527, 8);
        sViewsWithIds.put(2131297123, 9);
        sViewsWithIds.put(2131297266, 10);
    }

    public FragmentFlowSubjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentFlowSubjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace of the slot wiring: bindings[0] is the CoordinatorLayout root, bindings[9] becomes
        // tabLayout, bindings[10] viewPager, bindings[5] titleView and bindings[6] subtitleText.
        // Changing a slot number in the map without updating it here breaks a cast or misassigns a
        // view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.vellarex.app.app.weight.toolbar.CollapsibleToolbar) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.vellarex.app.app.weight.verticaTab.VerticalTabLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            );
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this call lowers it to 1
        // and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because this binding uses a single bit.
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
            // Every variable id is accepted, and nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting under the lock keeps hasPendingBindings consistent with concurrent
            // invalidateAll calls.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
