/*
 * Fills the page-writing binding with its six custom views and a FrameLayout root. No variables
 * are bound, so each pass only resets the dirty flag.
 */
package com.vellarex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellarex.app.R;

public class FragmentWritePageBindingImpl extends FragmentWritePageBinding {

    /**
     * Two entries use named R.id constants and the rest use literal ids. All six map to slots 1 to
     * 6, and slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(2131297285, 2);
        sViewsWithIds.put(2131296709, 3);
        sViewsWithIds.put(2131296916, 4);
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(2131297100, 6);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentWritePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentWritePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the id table above: the scroll view is 1, the zoom view 2, the
        // horizontal scroll view 3, the multi-state view 4, the image 5 and the stroke view 6.
        super(bindingComponent, root, 0
            , (com.vellarex.app.app.weight.drameren.MyHorizontalScrollView) bindings[3]
            , (com.vellarex.app.app.weight.drameren.PageImageView) bindings[5]
            , (com.vellarex.app.app.weight.drameren.MultiStateView) bindings[4]
            , (com.vellarex.app.app.weight.drameren.MyScrollView) bindings[1]
            , (com.vellarex.app.app.weight.drameren.stroke.StrokeShowView) bindings[6]
            , (com.vellarex.app.app.weight.drameren.ZoomView) bindings[2]
            );
        // The FrameLayout root, kept here because the abstract parent declares no field for it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces one initial pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single catch-all flag.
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

    /**
     * Returns true for any id and keeps no value.
     */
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
        // There are no expressions to evaluate, so clearing the flags ends the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Replaced by 0x1 in the constructor before any pass runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
