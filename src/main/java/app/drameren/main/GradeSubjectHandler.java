/*
 * Handles a grade-and-subject result in the main fragment by logging it. For non-teacher users
 * only, it also rebuilds the pager with one student paper list page per subject. Each page gets
 * the grade id and its own subject id as arguments. The subject names, collected in the same
 * order, become the tab titles bound to the pager through the magic indicator. Teacher users get
 * only the log line.
 */
package app.drameren.main;

import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import app.utils.AppUtils;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.orhanobut.logger.Logger;
import com.vellarex.app.data.model.bean.drameren.GradeSubject;
import com.vellarex.app.data.model.bean.drameren.Subject;
import com.vellarex.app.databinding.DrameRenFragmentBinding;
import com.vellarex.app.ui.fragment.drameren.student.StudentPaperListFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class GradeSubjectHandler extends Lambda<Unit> implements Function1<GradeSubject, Unit> {
    public final DrameRenFragment.GradeSubjectObserver outer;

    public GradeSubjectHandler(DrameRenFragment.GradeSubjectObserver owner) {
        super(1);
        this.outer = owner;
    }

    @Override
    public Unit invoke(GradeSubject gradeSubject) {
        Intrinsics.checkNotNullParameter(gradeSubject, "data");
        Intrinsics.checkNotNullParameter(gradeSubject.toString(), "message");
        Logger.d(gradeSubject.toString());
        if (!this.outer.fragment.isTeacher) {
            // Clearing first makes a repeated result replace the pages rather than append to them.
            this.outer.fragment.fragments.clear();
            // Tab titles, kept in step with the fragment list index by index.
            ArrayList arrayList = new ArrayList();
            for (Subject subject : gradeSubject.getSubjects()) {
                ArrayList<Fragment> fragments = this.outer.fragment.fragments;
                int gradeId = gradeSubject.getGrade().getId();
                int subjectId = subject.getId();
                Fragment paperListFragment = new StudentPaperListFragment();
                Bundle bundle = new Bundle();
                // Every page shares the result's grade id; only the subject id differs between
                // pages.
                bundle.putInt("grade-id", gradeId);
                bundle.putInt("subject-id", subjectId);
                paperListFragment.setArguments(bundle);
                fragments.add(paperListFragment);
                arrayList.add(subject.getName());
            }
            ViewPager2 viewPager2 = ((DrameRenFragmentBinding) this.outer.fragment.getMDatabind()).pager;
            Intrinsics.checkNotNullExpressionValue(viewPager2, "mDatabind.viewpager");
            DrameRenFragment drameRenFragment = this.outer.fragment;
            // Called after the loop so the pager is set up with the full rebuilt list at once.
            AppUtils.init(viewPager2, drameRenFragment, drameRenFragment.fragments, true);
            MagicIndicator magicIndicator = ((DrameRenFragmentBinding) this.outer.fragment.getMDatabind()).tabIndicator;
            Intrinsics.checkNotNullExpressionValue(magicIndicator, "mDatabind.magicIndicator");
            ViewPager2 viewPager22 = ((DrameRenFragmentBinding) this.outer.fragment.getMDatabind()).pager;
            Intrinsics.checkNotNullExpressionValue(viewPager22, "mDatabind.viewpager");
            // Titles and pages share one order. An empty subject list leaves an empty pager and no
            // tabs.
            AppUtils.bindViewPager2(magicIndicator, viewPager22, arrayList);
        }
        return Unit.INSTANCE;
    }
}
