/*
 * Fills the statistics header from a PaperMark: the paper name, the class name and a full-mark
 * label. setVariable with id 4 stores the paper, sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits under the object lock and writes the three texts. The
 * constructor maps six views, clears their lookup tags and invalidates so the first pass runs even
 * before a paper is set.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class StatisticsTopViewBindingImpl extends StatisticsTopViewBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 4 and 5 of the bindings array come from these ids; slots 1 to 3 are the bound text
        // views and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296726, 4);
        sViewsWithIds.put(2131296697, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public StatisticsTopViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private StatisticsTopViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 goes to the Guideline parameter and slot 4 to the ImageView, so the order here
        // must track the super constructor's parameters.
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.textview.autofit.AutoFitTextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to find the root and the three bound text views.
        this.paperName.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.classNameText.setTag(null);
        this.fullMarkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes the 0x3 test in executeBindings, forcing a full rewrite.
                mDirtyFlags = 0x2L;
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
        // The setter logic is inlined here; any other id returns false, and a value that isn't a
        // PaperMark throws ClassCastException at the cast.
        if (4 == variableId) {
            this.mPaperMark = (com.vellarex.app.data.model.bean.drameren.PaperMark) variable;
            synchronized(this) {
                // ORed so a pending full rebind is kept.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared before binding so a set call arriving meanwhile schedules another pass.
            mDirtyFlags = 0;
        }
        com.vellarex.app.data.model.bean.drameren.PaperMark paperMark = mPaperMark;
        java.lang.String classInfoName = null;
        java.lang.String javaLangStringPaperMarkPaperMarkSum = null;
        com.vellarex.app.data.model.bean.drameren.PaperInfo paperMarkPaper = null;
        int paperMarkPaperMarkSum = 0;
        com.vellarex.app.data.model.bean.drameren.ClassInfo paperMarkClassInfo = null;
        java.lang.String javaLangStringPaperMarkPaperMarkSumCh = null;
        java.lang.String paperName = null;
        java.lang.String javaLangStringPaperMarkPaperMarkSumText = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null paperMark both class info and paper stay null, so the names are
                // empty and the label reads "满分：0分".
                if (paperMark != null) {
                    // read paperMark.classInfo
                    paperMarkClassInfo = paperMark.getClassInfo();
                    // read paperMark.paper
                    paperMarkPaper = paperMark.getPaper();
                }


                if (paperMarkClassInfo != null) {
                    // read paperMark.classInfo.name
                    classInfoName = paperMarkClassInfo.getName();
                }
                // markSum is an int formatted with String.valueOf, e.g. 120 becomes "满分：120分"
                // after the prefix and suffix below.
                if (paperMarkPaper != null) {
                    // read paperMark.paper.markSum
                    paperMarkPaperMarkSum = paperMarkPaper.getMarkSum();
                    // read paperMark.paper.name
                    paperName = paperMarkPaper.getName();
                }

                // read java.lang.String.valueOf(paperMark.paper.markSum)
                javaLangStringPaperMarkPaperMarkSum = java.lang.String.valueOf(paperMarkPaperMarkSum);
                // read "满分：" + java.lang.String.valueOf(paperMark.paper.markSum)
                javaLangStringPaperMarkPaperMarkSumText = "满分：" + javaLangStringPaperMarkPaperMarkSum;
                // read "满分：" + java.lang.String.valueOf(paperMark.paper.markSum) + "分"
                javaLangStringPaperMarkPaperMarkSumCh = javaLangStringPaperMarkPaperMarkSumText + "分";
        }
        // Applied in the same pass as the strings are built; all three texts are rewritten
        // whenever either bit is set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.classNameText, classInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullMarkText, javaLangStringPaperMarkPaperMarkSumCh);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paperName, paperName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paperMark
        flag 1 (0x2L): null
    flag mapping end*/
}
