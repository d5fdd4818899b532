/*
 * Rebuilds the student mark pager whenever a paper's marks arrive. Each student mark becomes one
 * StudentMarkItemFragment page carrying the paper id and the student uid, and the pages go into a
 * new adapter. The pager then moves to the student the fragment was opened for, and that uid is
 * published as the current selection in the statistics view model. The observer also swaps in a
 * fresh page change callback and sets the collapsing toolbar title to that student's name.
 */
package app.ui.fragment.drameren.statistics.observer;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vellarex.app.app.weight.viewpager.ZoomOutPageTransformer;
import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.databinding.FragmentStudentMarkBinding;
import com.vellarex.app.ui.adapter.AdapterFragmentPager;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkItemFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragment$initViewPager$3;
import com.vellarex.app.viewmodel.state.StatisticsViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PaperMarkObserver<T> implements Observer {
    public final StudentMarkFragment fragment;
    /**
     * Holds the callback registered on the previous emission so it can be removed before a new one
     * is added; it is null until the first emission.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override
    public final void onChanged(Object obj) {
        PaperMark paperMark = (PaperMark) obj;
        StudentMarkFragment studentMarkFragment = this.fragment;
        int paperId = paperMark.getPaper().getPaperId();
        List<StudentMark> marks = paperMark.getStudentMarks();
        // Throws NullPointerException at once if the fragment reference is null.
        Objects.requireNonNull(studentMarkFragment);
        ArrayList arrayList = new ArrayList();
        // One page per student of the class, in the order of the marks
        Iterator<StudentMark> iterator = marks.iterator();
        while (iterator.hasNext()) {
            // Pages carry only ids in their arguments, and an empty mark list yields an adapter
            // with no pages.
            StudentMarkItemFragment page = new StudentMarkItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("paperId", paperId);
            bundle.putInt("studentUid", iterator.next().getStudentUid());
            page.setArguments(bundle);
            arrayList.add(page);
        }
        FragmentStudentMarkBinding fragmentStudentMarkBinding = studentMarkFragment.binding;
        ViewPager2 viewPager2 = fragmentStudentMarkBinding.viewPager;
        FragmentActivity requireActivity = studentMarkFragment.requireActivity();
        // Every emission replaces the adapter, so the pages always follow the latest mark list.
        viewPager2.setAdapter(new AdapterFragmentPager(requireActivity, arrayList));
        StatisticsViewModel statisticsViewModel = studentMarkFragment.getStatisticsViewModel();
        int id = studentMarkFragment.studentUid;
        // The selection is published by uid, not by page index.
        statisticsViewModel.getSelectionLiveData().setValue(new StatisticsViewModel.StudentSelection.UidSelection(id));
        Iterator<StudentMark> iterator2 = marks.iterator();
        // Linear search for the page index of the fragment's student. With marks for uids 7, 12
        // and 30 and studentUid 12, the loop stops at index 1. If no mark matches, index becomes
        // -1.
        int index = 0;
        while (true) {
            if (!iterator2.hasNext()) {
                index = -1;
                break;
            }
            if (iterator2.next().getStudentUid() == studentMarkFragment.studentUid) {
                break;
            }
            index++;
        }
        // Passes false here, while StudentSwitchObserver passes true for switches that come from
        // its LiveData.
        studentMarkFragment.switchStudent(index, false);
        FragmentStudentMarkBinding fragmentStudentMarkBinding2 = studentMarkFragment.binding;
        fragmentStudentMarkBinding2.viewPager.setPageTransformer(new ZoomOutPageTransformer());
        FragmentStudentMarkBinding fragmentStudentMarkBinding3 = studentMarkFragment.binding;
        // Removing the earlier callback stops repeated emissions from stacking callbacks on the
        // same pager.
        if (pageChangeCallback != null) {
            fragmentStudentMarkBinding3.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new StudentMarkFragment$initViewPager$3(studentMarkFragment);
        fragmentStudentMarkBinding3.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Every mark is checked, so if several marks share the fragment's uid the last name wins.
        // If none match, the title stays unchanged.
        for (StudentMark studentMark : paperMark.getStudentMarks()) {
            int studentUid = studentMark.getStudentUid();
            StudentMarkFragment studentMarkFragment2 = this.fragment;
            if (studentUid == studentMarkFragment2.studentUid) {
                CollapsingToolbarLayout collapsingToolbarLayout = StudentMarkFragment.getBinding(studentMarkFragment2).collapsingToolbar;
                collapsingToolbarLayout.setTitle(studentMark.getName());
            }
        }
    }

    public PaperMarkObserver(StudentMarkFragment studentMarkFragment) {
        this.fragment = studentMarkFragment;
    }
}
