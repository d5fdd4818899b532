/*
 * Connects one StatisticsViewModel to three text views in a collapsing-header layout. The header
 * shows the class name, the title shows the paper name, and the subtitle shows a full-mark label
 * built from the paper's mark sum. Setting the view model, or a change in its paper-mark LiveData,
 * raises a bit in mDirtyFlags and asks for a rebind. executeBindings later reads and clears those
 * bits under the object lock, re-registers the LiveData observer and writes the texts. Each read
 * step checks for null, so a missing view model, value, paper or class produces null texts instead
 * of an exception.
 */
package com.vellarex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentStudentMarkBindingImpl extends FragmentStudentMarkBinding {

    /**
     * Maps view ids to their slots in the bindings array. Slots 4 to 8 are found by id. Slots 1 to
     * 3 are the three text views whose tags the constructor clears, and slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131296421, 4);
        sViewsWithIds.put(2131296518, 5);
        sViewsWithIds.put(2131296697, 6);
        sViewsWithIds.put(2131297203, 7);
        sViewsWithIds.put(2131296320, 8);
    }
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * mapBindings walks the root and fills a nine-slot array, indices 0 to 8. The private
     * constructor then casts each slot into a typed field.
     */
    public FragmentStudentMarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentStudentMarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the paper-mark LiveData,
        // tracked as local field 0. The casts follow the parent constructor's parameter order,
        // which is why the slot numbers appear out of sequence.
        super(bindingComponent, root, 1
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.xuexiang.xui.widget.textview.autofit.AutoFitTextView) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        // Clears the tags that were used to locate the root and the bound text views during
        // mapping.
        this.headerText.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so later bind or lookup calls on that view can
        // return it.
        setRootTag(root);
        // Marks everything dirty so the first pass fills the texts even before a view model is
        // set.
        invalidateAll();
    }

    /**
     * 0x4 is the catch-all flag. executeBindings masks the flags with 0x7, so this bit alone
     * forces all three texts to be recomputed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit means a binding pass still has work to do. It uses the same lock as the code
     * that writes the flags.
     */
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
     * Accepts only variable id 6, the same id notifyPropertyChanged uses for the view model. Any
     * other id returns false and changes nothing. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setStatisticsViewModel((com.vellarex.app.viewmodel.state.StatisticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replacing the view model sets flag 0x2 and schedules a rebind. The next executeBindings then
     * moves the observer to the new model's LiveData.
     */
    @Override
    public void setStatisticsViewModel(@Nullable com.vellarex.app.viewmodel.state.StatisticsViewModel StatisticsViewModel) {
        this.mStatisticsViewModel = StatisticsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Local field 0 is the LiveData registered in executeBindings. Any other local field id is
     * ignored and returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                androidx.lifecycle.MutableLiveData<com.vellarex.app.data.model.bean.drameren.PaperMark> statisticsViewModelPaperMarkLiveData = (androidx.lifecycle.MutableLiveData<com.vellarex.app.data.model.bean.drameren.PaperMark>) object;
                return onChangeStatisticsViewModelPaperMarkLiveData(fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 counts as a change. It sets flag 0x1 and returns true, which marks the
     * binding as needing a rebind. Any other id returns false and leaves the flags untouched.
     */
    public final boolean onChangeStatisticsViewModelPaperMarkLiveData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and zeroes the flags in one locked step. A change that arrives during this pass
        // sets fresh bits and leads to another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String statisticsViewModelPaperMarkPaperName = null;
        androidx.lifecycle.LiveData<com.vellarex.app.data.model.bean.drameren.PaperMark> statisticsViewModelPaperMarkLiveData = null;
        com.vellarex.app.viewmodel.state.StatisticsViewModel statisticsViewModel = mStatisticsViewModel;
        com.vellarex.app.data.model.bean.drameren.PaperInfo statisticsViewModelPaperMarkPaper = null;
        int statisticsViewModelPaperMarkPaperMarkSum = 0;
        java.lang.String fullMarkText = null;
        com.vellarex.app.data.model.bean.drameren.PaperMark statisticsViewModelPaperMark = null;
        com.vellarex.app.data.model.bean.drameren.ClassInfo statisticsViewModelPaperMarkClassInfo = null;

        // 0x7 covers all three flags, so a view-model change, a LiveData change or a full
        // invalidation each recompute every value below.
        if ((dirtyFlags & 0x7L) != 0) {

                if (statisticsViewModel != null) {
                    // read statisticsViewModel.paperMarkLiveData
                    statisticsViewModelPaperMarkLiveData = statisticsViewModel.getPaperMarkLiveData();
                }
                // Runs even when the LiveData is null, so switching or clearing the view model
                // drops the observer from the old LiveData held as local field 0.
                updateLiveDataRegistration(0, statisticsViewModelPaperMarkLiveData);


                if (statisticsViewModelPaperMarkLiveData != null) {
                    // read statisticsViewModel.paperMarkLiveData.getValue()
                    statisticsViewModelPaperMark = statisticsViewModelPaperMarkLiveData.getValue();
                }


                if (statisticsViewModelPaperMark != null) {
                    // read statisticsViewModel.paperMarkLiveData.getValue().paper
                    statisticsViewModelPaperMarkPaper = statisticsViewModelPaperMark.getPaper();
                    // read statisticsViewModel.paperMarkLiveData.getValue().classInfo
                    statisticsViewModelPaperMarkClassInfo = statisticsViewModelPaperMark.getClassInfo();
                }


                // markSum keeps its default of 0 whenever any link in the chain is null. The
                // subtitle then shows 0 between the fixed prefix and suffix. With markSum 100 it
                // reads 满分: 100分.
                if (statisticsViewModelPaperMarkPaper != null) {
                    // read statisticsViewModel.paperMarkLiveData.getValue().paper.markSum
                    statisticsViewModelPaperMarkPaperMarkSum = statisticsViewModelPaperMarkPaper.getMarkSum();
                    // read statisticsViewModel.paperMarkLiveData.getValue().paper.name
                    statisticsViewModelPaperMarkPaperName = statisticsViewModelPaperMarkPaper.getName();
                }

            // read "满分: " + statisticsViewModel.paperMarkLiveData.getValue().paper.markSum + "分"
            fullMarkText = ("满分: ") + (java.lang.String.valueOf(statisticsViewModelPaperMarkPaperMarkSum)) + "分";
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // headerText gets the class name, or null when the mark has no class info.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, statisticsViewModelPaperMarkClassInfo != null ? statisticsViewModelPaperMarkClassInfo.getName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, fullMarkText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, statisticsViewModelPaperMarkPaperName);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any pass runs. Only bits 0 to 2, listed below, are used.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statisticsViewModel.paperMarkLiveData
        flag 1 (0x2L): statisticsViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
