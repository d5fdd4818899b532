/*
 * Concrete binding for smart_pen_fragment that finds its views, nests the layout_pen_state binding
 * and forwards the enabledFlag and pageProxy variables into it. Each setter stores a value, sets a
 * dirty bit and requests a rebind. executeBindings later reads and clears the bits under the
 * instance lock, calls only the child setters whose bits are set, and then runs the child's own
 * pending bindings. Changes reported by the child arrive through onFieldChange as local field 0.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.vellarex.app.BR;
import com.vellarex.app.R;
import com.vellarex.app.viewmodel.state.DrameRenViewModel;

public class DrameRenFragmentBindingImpl extends DrameRenFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots cover the ten views that mapBindings fills. The include sits inside the view
        // at slot 1, and its binding fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"layout_pen_state"},
            new int[] {2},
            new int[] {R.layout.layout_pen_state});
        // Maps view IDs to slots in the bindings array. The constructor casts each slot to a fixed
        // view type, so a slot number changed here must change there too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296638, 3);
        sViewsWithIds.put(R.id.backIcon, 4);
        sViewsWithIds.put(2131296641, 5);
        sViewsWithIds.put(2131297205, 6);
        sViewsWithIds.put(2131296810, 7);
        sViewsWithIds.put(2131296639, 8);
        sViewsWithIds.put(R.id.pager, 9);
    }

    public DrameRenFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DrameRenFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the one observed field, the included penStateLayout
        // binding.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (com.vellarex.app.app.weight.toolbar.CollapsibleToolbar) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (com.vellarex.app.databinding.LayoutPenStateBinding) bindings[2]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            );
        // mapBindings located these views by their binding tags, and the tags are cleared once the
        // views are held in fields.
        this.coordinatorRoot.setTag(null);
        this.collapsibleToolbar.setTag(null);
        // Registers the child so that its change notifications reach onFieldChange with local
        // field ID 0.
        setContainedBinding(this.penStateLayout);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by the single full-rebind bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Invalidating the child as well makes the next pass rebind both layouts completely.
        penStateLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work counts as pending here, because executeBindings also runs the
        // child's bindings.
        if (penStateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings share one lifecycle owner.
        penStateLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // IDs 5 and 3 match the IDs the setters pass to notifyPropertyChanged. A value of the
        // wrong type throws ClassCastException.
        if (5 == variableId) {
            setEnabledFlag((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setPageProxy((com.vellarex.app.ui.fragment.drameren.DrameRenFragment.SettingsNavigator) variable);
        }
        else if (4 == variableId) {
            // The view model is accepted but not bound by this layout.
            DrameRenViewModel viewModel = (DrameRenViewModel) variable;
        }
        else {
            // Returning false tells the caller that this layout has no variable with that ID.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabledFlag(@Nullable Boolean EnabledFlag) {
        this.mEnabledFlag = EnabledFlag;
        synchronized(this) {
            // Bit 0x2 marks enabledFlag. executeBindings tests it with mask 0x12, so only the
            // setStateFlag call on the child reruns.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPageProxy(@Nullable com.vellarex.app.ui.fragment.drameren.DrameRenFragment.SettingsNavigator PageProxy) {
        this.mPageProxy = PageProxy;
        synchronized(this) {
            // Bit 0x4 marks pageProxy. executeBindings tests it with mask 0x14, so only the
            // setPenState call on the child reruns.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                LayoutPenStateBinding penStateBinding = (LayoutPenStateBinding) object;
                return onChangePenStateLayout(fieldId);
            }
        }
        return false;
    }
    public final boolean onChangePenStateLayout(int fieldId) {
        // Only a whole-binding change of the child sets bit 0x1, and any other property ID returns
        // false. Bit 0x1 matches neither mask in executeBindings, so it triggers no child setter,
        // and the pass only runs the child's own bindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets a
        // fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabledFlag = mEnabledFlag;
        com.vellarex.app.ui.fragment.drameren.DrameRenFragment.SettingsNavigator pageProxy = mPageProxy;
        // Worked case: after invalidateAll, dirtyFlags is 0x10, and both 0x10 & 0x14 and 0x10 &
        // 0x12 are nonzero, so both child setters run. After only setEnabledFlag, 0x2 & 0x14 is 0,
        // so this call is skipped.
        if ((dirtyFlags & 0x14L) != 0) {
            this.penStateLayout.setPenState(pageProxy);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.penStateLayout.setStateFlag(enabledFlag);
        }
        // Runs whatever the flags are, so the child applies anything it has pending, including the
        // effect of its own invalidateAll.
        executeBindingsOn(penStateLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): penStateLayout
        flag 1 (0x2L): enabledFlag
        flag 2 (0x4L): pageProxy
        flag 4 (0x10L): null
    flag mapping end*/
}
