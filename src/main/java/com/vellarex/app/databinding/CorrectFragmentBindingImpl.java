/*
 * Concrete binding that locates the layout's views and turns a PaperMark into three texts: the
 * paper name, a class line and a full-marks line. setPaperMark records the value and sets dirty
 * bit 0x1, invalidateAll sets bit 0x2, and both request a rebind. executeBindings later snapshots
 * and clears the bits under the object's lock and rewrites the texts if either bit was set. Every
 * method reads and writes mDirtyFlags only inside synchronized(this).
 */
package com.vellarex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.vellarex.app.R;


public class CorrectFragmentBindingImpl extends CorrectFragmentBinding  {

  /**
   * Maps view ids to slots in the bindings array that mapBindings fills; slots 0 to 3 are absent
   * because the root and the three text views with expressions are found through their tags
   * instead.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296421, 4);
    sViewsWithIds.put(2131296422, 5);
    sViewsWithIds.put(2131297204, 6);
    sViewsWithIds.put(2131297203, 7);
    sViewsWithIds.put(2131296640, 8);
    sViewsWithIds.put(R.id.top, 9);
    sViewsWithIds.put(2131297102, 10);
    sViewsWithIds.put(2131297101, 11);
    sViewsWithIds.put(2131297103, 12);
    sViewsWithIds.put(2131297104, 13);
    sViewsWithIds.put(2131297105, 14);
    sViewsWithIds.put(2131297106, 15);
    sViewsWithIds.put(2131296639, 16);
    sViewsWithIds.put(2131296538, 17);
    sViewsWithIds.put(2131296964, 18);
    sViewsWithIds.put(2131296963, 19);
  }
  // views
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public CorrectFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 20 is the size of the bindings array, one more than the highest slot (19) used here.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }
  private CorrectFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Each cast reads the slot assigned by sViewsWithIds or by a view tag; if a slot and its
      // cast disagree, the result is a ClassCastException or the wrong view in a field.
      super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (com.vellarex.app.app.weight.toolbar.CollapsibleToolbar) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        // Clears the tags through which mapBindings found the expression views, just as setRootTag
        // below replaces the root's tag.
        this.paperNameText.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.classNameText.setTag(null);
        this.scoreText.setTag(null);
        setRootTag(root);
        // Makes the first binding pass run even if no PaperMark is ever set, so the texts start
        // out with their null-case values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with the full-refresh bit 0x2, which
                // executeBindings treats like a PaperMark change because it tests the mask 0x3.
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
        // Only id 4 is accepted, the same id setPaperMark passes to notifyPropertyChanged; any
        // other id changes nothing and returns false.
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
            // OR keeps a pending full refresh (0x2) while adding this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and there is nothing to
        // react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing the flags under the lock means a setPaperMark arriving
            // during this pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String paperMarkClassInfoName = null;
        int paperMarkPaperMarkSum = 0;
        java.lang.String concatScorejavaLangString = null;
        java.lang.String paperMarkPaperName = null;
        java.lang.String concatClassClassName = null;
        com.vellarex.app.data.model.bean.drameren.ClassInfo paperMarkClassInfo = null;
        com.vellarex.app.data.model.bean.drameren.PaperInfo paperMarkPaper = null;
        com.vellarex.app.data.model.bean.drameren.PaperMark paperMark = mPaperMark;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each read is null-guarded: a null PaperMark, class info or paper leaves the
                // names null and markSum 0. The score line then shows 0, and the class line ends
                // in the text null, because Java string concatenation renders null that way. With
                // markSum 120, the score line is the prefix, then 120, then the suffix.
                if (paperMark != null) {
                    // read paperMark.classInfo
                    paperMarkClassInfo = paperMark.getClassInfo();
                    // read paperMark.paper
                    paperMarkPaper = paperMark.getPaper();
                }


                if (paperMarkClassInfo != null) {
                    // read paperMark.classInfo.name
                    paperMarkClassInfoName = paperMarkClassInfo.getName();
                }
                if (paperMarkPaper != null) {
                    // read paperMark.paper.markSum
                    paperMarkPaperMarkSum = paperMarkPaper.getMarkSum();
                    // read paperMark.paper.name
                    paperMarkPaperName = paperMarkPaper.getName();
                }


                // "班级：" + paperMark.classInfo.name
                concatClassClassName = "班级：" + paperMarkClassInfoName;
                // "满分: " + paperMark.paper.markSum + "分"
                concatScorejavaLangString = "满分: " + java.lang.String.valueOf(paperMarkPaperMarkSum) + "分";
        }
        // Views are written only when a bit in 0x3 was set; a pass that finds the flags at 0
        // leaves the views as they are.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paperNameText, paperMarkPaperName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.classNameText, concatClassClassName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, concatScorejavaLangString);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paperMark
        flag 1 (0x2L): null
    flag mapping end*/
}
