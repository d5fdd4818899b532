package app.drameren.main;

import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import com.vellarex.app.app.ext.CustomViewExtKt;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.vellarex.app.data.model.bean.drameren.GradeSubject;
import com.vellarex.app.data.model.bean.drameren.Subject;
import com.vellarex.app.databinding.DrameRenFragmentBinding;
import com.vellarex.app.ui.fragment.drameren.student.StudentPaperListFragment;

import java.util.ArrayList;

import l.n_2;
import l.t.c.k_2;
import l.t.c.l_2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Rebuilds the pager pages and tabs whenever grade and subject data arrive; for teachers nothing
 * beyond the log happens.
 */
public final class GradeSubjectHandler extends l_2 implements l.t.b.l_2<GradeSubject, n_2> {
    public final DrameRenFragment.GradeSubjectObserver outer;

    public GradeSubjectHandler(DrameRenFragment.GradeSubjectObserver owner) {
        super(1);
        this.outer = owner;
    }

    @Override
    public n_2 invoke(GradeSubject gradeSubject) {
        GradeSubject gradeSubject2 = gradeSubject;
        k_2.e(gradeSubject2, "data");
        k_2.e(gradeSubject2.toString(), "message");
        e.l.a.e_2.a.b(3, null, gradeSubject2.toString(), new Object[0]);
        if (!this.outer.fragment.isTeacher) {
            // The list is cleared first so a repeated update replaces the pages instead of
            // appending to them.
            this.outer.fragment.fragments.clear();
            ArrayList arrayList = new ArrayList();
            // One page per subject, all for the same grade; an empty subject list leaves an empty
            // pager and no tabs.
            for (Subject subject : gradeSubject2.getSubjects()) {
                ArrayList<Fragment> fragments = this.outer.fragment.fragments;
                int gradeId = gradeSubject2.getGrade().getId();
                int subjectId = subject.getId();
                Fragment paperListFragment = new StudentPaperListFragment();
                Bundle bundle = new Bundle();
                // Each page gets the grade id and its own subject id under these keys.
                bundle.putInt("grade-id", gradeId);
                bundle.putInt("subject-id", subjectId);
                paperListFragment.setArguments(bundle);
                fragments.add(paperListFragment);
                // Titles are added in the same order as pages, so tab i names page i.
                arrayList.add(subject.getName());
            }
            ViewPager2 viewPager2 = ((DrameRenFragmentBinding) this.outer.fragment.getMDatabind()).pager;
            k_2.d(viewPager2, "mDatabind.viewpager");
            DrameRenFragment drameRenFragment = this.outer.fragment;
            CustomViewExtKt.init(viewPager2, drameRenFragment, drameRenFragment.fragments, true);
            MagicIndicator magicIndicator = ((DrameRenFragmentBinding) this.outer.fragment.getMDatabind()).tabIndicator;
            k_2.d(magicIndicator, "mDatabind.magicIndicator");
            ViewPager2 viewPager22 = ((DrameRenFragmentBinding) this.outer.fragment.getMDatabind()).pager;
            k_2.d(viewPager22, "mDatabind.viewpager");
            CustomViewExtKt.bindViewPager2(magicIndicator, viewPager22, arrayList);
        }
        return n_2.a;
    }
}
