/*
 * Concrete binding for the flow-complete layout: it finds seven views by id, places them in slots
 * 1 to 7 beside the root in slot 0, and hands them to FragmentFlowCompleteBinding by position. A
 * single dirty flag records a pending rebind. No variables or observed fields exist, so executing
 * bindings only resets it.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vellarex.app.R;

public class FragmentFlowCompleteBindingImpl extends FragmentFlowCompleteBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to a slot; for example R.id.title goes to slot 3, which the
        // constructor passes on as titleText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297203, 1);
        sViewsWithIds.put(2131297193, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(2131296782, 4);
        sViewsWithIds.put(2131296987, 5);
        sViewsWithIds.put(2131296472, 6);
        sViewsWithIds.put(2131296474, 7);
    }

    public FragmentFlowCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slot 0 for the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentFlowCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are chosen by slot, not map order: bindings[2] becomes subtitleText,
        // bindings[3] titleText, and bindings[1] the last parameter, toolbar. Editing the map or
        // this list without the other moves views between fields or fails a cast.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (com.xuexiang.xui.widget.button.ButtonView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer set mDirtyFlags to all ones, leaving it at 1 with a
        // rebind requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is ever used; any non-zero value makes hasPendingBindings report
                // true.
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
            // Any variable id is reported as accepted, and nothing is kept.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; resetting the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
