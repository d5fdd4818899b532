/*
 * Shows one paper's statistics: max, min and average marks, a pass figure with a percent sign, the
 * class name, the paper name and a full-mark label. setPaperMark stores the PaperMark, sets dirty
 * bit 0x1 and requests a rebind. executeBindings later takes and clears the bits under the object
 * lock, walks paperMark to its class, statistics and paper objects, builds the strings and writes
 * seven text views. A null link anywhere along that walk leaves its values at their defaults
 * instead of throwing. The constructor maps the layout's views into a 26-slot array, clears their
 * lookup tags and invalidates so the first pass always runs.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.prefs.StringUtils;

public class StatisticsFragmentBindingImpl extends StatisticsFragmentBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 25 of the bindings array come from these view ids; slots 1 to 7 are the bound
        // text views and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296421, 8);
        sViewsWithIds.put(2131297204, 9);
        sViewsWithIds.put(com.vellarex.app.R.id.top, 10);
        sViewsWithIds.put(2131296726, 11);
        sViewsWithIds.put(2131297203, 12);
        sViewsWithIds.put(2131296675, 13);
        sViewsWithIds.put(2131296677, 14);
        sViewsWithIds.put(2131296676, 15);
        sViewsWithIds.put(2131297155, 16);
        sViewsWithIds.put(2131296776, 17);
        sViewsWithIds.put(2131297157, 18);
        sViewsWithIds.put(2131296777, 19);
        sViewsWithIds.put(2131297159, 20);
        sViewsWithIds.put(2131296678, 21);
        sViewsWithIds.put(2131297161, 22);
        sViewsWithIds.put(2131296810, 23);
        sViewsWithIds.put(2131296639, 24);
        sViewsWithIds.put(2131297261, 25);
    }
    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public StatisticsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-six is one more than the highest slot, 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }
    private StatisticsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the super constructor's parameter order, not slot order; for example
        // slot 24 is its first CardView and slot 13 its second, so editing either list means
        // checking both.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.viewpager2.widget.ViewPager2) bindings[25]
            );
        // Clears the tags that mapBindings read to locate the root and the seven bound text views.
        this.paperName.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.maxMarkText.setTag(null);
        this.minMarkText.setTag(null);
        this.averageMarkText.setTag(null);
        this.passRateText.setTag(null);
        this.classNameText.setTag(null);
        this.fullMarkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, which still passes the 0x3 test in executeBindings, so
                // every text is recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or any set call until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value that isn't a PaperMark throws ClassCastException in
        // the cast.
        if (4 == variableId) {
            setPaperMark((com.vellarex.app.data.model.bean.drameren.PaperMark) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPaperMark(@Nullable com.vellarex.app.data.model.bean.drameren.PaperMark PaperMark) {
        this.mPaperMark = PaperMark;
        synchronized(this) {
            // ORed so a pending full-rebind bit is not lost; guarded by the same lock that
            // executeBindings takes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding was built with zero local observable fields, so no
        // field change can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared before the work so a set call during this pass raises the flags again and
            // schedules another rebind.
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one PaperMark even if the field is
        // replaced meanwhile.
        com.vellarex.app.data.model.bean.drameren.PaperMark paperMark = mPaperMark;
        java.lang.String classInfoName = null;
        java.lang.String paperAverageMark = null;
        com.vellarex.app.data.model.bean.drameren.PaperInfo paperPaper = null;
        int paperStatisticsAveragePassMark = 0;
        int paperPaperMarkSum = 0;
        com.vellarex.app.data.model.bean.drameren.ClassInfo paperMarkClassInfo = null;
        com.vellarex.app.data.model.bean.drameren.PaperStatistics paperMarkPaperStatistics = null;
        java.lang.String javaLangStringPaperStatisticsAveragePassMarkMarkSum = null;
        java.lang.String paperName = null;
        double paperStatisticsMaxMark = 0.0;
        double paperStatisticsAverageMark = 0.0;
        java.lang.String javaLangStringPaperStatisticsAveragePassMarkMarkSumText = null;
        java.lang.String javaLangStringPaperStatisticsAveragePassMarkMarkSumCh = null;
        double paperStatisticsMinMark = 0.0;
        java.lang.String paperStatisticsMinMarkJavaLangStringDefaultDecimalFormat3Text = null;
        java.lang.String paperMarkPaperStatisticsMaxMarkJavaLangStringDefaultDecimalFormat3Text = null;
        java.lang.String passRateTextAndroidStringMark = null;
        java.lang.String fullMarkTextAndroidStringPx = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null paperMark all three sub-objects stay null, so the texts come out as
                // empty names, "0%", the full-mark label with 0, and whatever
                // StringUtils.toDisplayString returns for 0.0.
                if (paperMark != null) {
                    // read paperMark.classInfo
                    paperMarkClassInfo = paperMark.getClassInfo();
                    // read com.vellarex.app.data.model.bean.drameren.PaperStatistics
                    paperMarkPaperStatistics = paperMark.getPaperStatistics();
                    // read paperMark.paper
                    paperPaper = paperMark.getPaper();
                }


                // A null classInfo leaves the class name null, shown as an empty text.
                if (paperMarkClassInfo != null) {
                    // read paperMark.classInfo.name
                    classInfoName = paperMarkClassInfo.getName();
                }
                // A null statistics object leaves min, average and max at 0.0 and the pass figure
                // at 0, while the class and paper texts can still fill in.
                if (paperMarkPaperStatistics != null) {
                    // read com.vellarex.app.data.model.bean.drameren.PaperStatistics.minMark
                    paperStatisticsMinMark = paperMarkPaperStatistics.getMinMark();
                    // read com.vellarex.app.data.model.bean.drameren.PaperStatistics.averageMark
                    paperStatisticsAverageMark = paperMarkPaperStatistics.getAverageMark();
                    // read com.vellarex.app.data.model.bean.drameren.PaperStatistics.averagePassMark
                    paperStatisticsAveragePassMark = paperMarkPaperStatistics.getAveragePassMark();
                    // read com.vellarex.app.data.model.bean.drameren.PaperStatistics.maxMark
                    paperStatisticsMaxMark = paperMarkPaperStatistics.getMaxMark();
                }
                // A null paper leaves markSum 0 and the name null. Below, the full-mark label is
                // the literal prefix, markSum and the literal suffix, e.g. markSum 150 gives
                // "满分：150分"; the pass figure is averagePassMark plus "%", e.g. 60 gives "60%". The
                // variable passRateTextAndroidStringMark holds the label without its suffix and
                // feeds fullMarkText, not passRateText.
                if (paperPaper != null) {
                    // read paperMark.paper.markSum
                    paperPaperMarkSum = paperPaper.getMarkSum();
                    // read paperMark.paper.name
                    paperName = paperPaper.getName();
                }

                // read StringUtils.toDisplayString(com.vellarex.app.data.model.bean.drameren.PaperStatistics.minMark)
                paperStatisticsMinMarkJavaLangStringDefaultDecimalFormat3Text = StringUtils.toDisplayString(paperStatisticsMinMark);
                // read StringUtils.toDisplayString(com.vellarex.app.data.model.bean.drameren.PaperStatistics.averageMark)
                paperAverageMark = StringUtils.toDisplayString(paperStatisticsAverageMark);
                // read StringUtils.toDisplayString(com.vellarex.app.data.model.bean.drameren.PaperStatistics.maxMark)
                paperMarkPaperStatisticsMaxMarkJavaLangStringDefaultDecimalFormat3Text = StringUtils.toDisplayString(paperStatisticsMaxMark);
                // read java.lang.String.valueOf(paperMark.paper.markSum)
                javaLangStringPaperStatisticsAveragePassMarkMarkSum = java.lang.String.valueOf(paperPaperMarkSum);
                // read java.lang.String.valueOf(com.vellarex.app.data.model.bean.drameren.PaperStatistics.averagePassMark)
                javaLangStringPaperStatisticsAveragePassMarkMarkSumText = java.lang.String.valueOf(paperStatisticsAveragePassMark);
                // read java.lang.String.valueOf(com.vellarex.app.data.model.bean.drameren.PaperStatistics.averagePassMark) + "%"
                javaLangStringPaperStatisticsAveragePassMarkMarkSumCh = javaLangStringPaperStatisticsAveragePassMarkMarkSumText + "%";
                // read "满分：" + java.lang.String.valueOf(paperMark.paper.markSum)
                passRateTextAndroidStringMark = "满分：" + javaLangStringPaperStatisticsAveragePassMarkMarkSum;
                // read "满分：" + java.lang.String.valueOf(paperMark.paper.markSum) + "分"
                fullMarkTextAndroidStringPx = passRateTextAndroidStringMark + "分";
        }
        // Same mask as above, so the strings are built and applied in the same pass; the three
        // mark views get the StringUtils.toDisplayString results and passRateText gets the percent
        // string.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxMarkText, paperMarkPaperStatisticsMaxMarkJavaLangStringDefaultDecimalFormat3Text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minMarkText, paperStatisticsMinMarkJavaLangStringDefaultDecimalFormat3Text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.averageMarkText, paperAverageMark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.classNameText, classInfoName);
            // fullMarkText receives the label with its suffix, e.g. "满分：100分".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullMarkText, fullMarkTextAndroidStringPx);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paperName, paperName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passRateText, javaLangStringPaperStatisticsAveragePassMarkMarkSumCh);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paperMark
        flag 1 (0x2L): null
    flag mapping end*/
}
