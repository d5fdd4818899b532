/*
 * Concrete binding for settings_fragment that maps the root and three ID'd views. It accepts a
 * DrameRenViewModel as variable 4 without binding it to any view. Its dirty flags use bit 0x2
 * only. invalidateAll sets that bit and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellarex.app.R;
import com.vellarex.app.viewmodel.state.DrameRenViewModel;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The three ID'd views take slots 1 to 3. Slot 3, the page frame, is passed to the base
        // constructor but not kept there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.page_frame, 3);
    }

    public SettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // The root's binding tag is cleared once it is held, and then setRootTag ties the root to
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Because the field initializer has already run, this overwrites the all-ones flags with
        // 0x2 before any rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit this class uses, as the flag mapping below shows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings, because setVariable
            // never touches the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 4 takes a DrameRenViewModel; any other type throws ClassCastException. Other
        // IDs return false, so callers can tell they don't apply here.
        if (4 == variableId) {
            // The view model is accepted but not bound by this layout.
            DrameRenViewModel viewModel = (DrameRenViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No variable is bound to a view, so clearing the flags is the whole pass. A value passed
        // to setVariable leaves the flags unchanged.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
