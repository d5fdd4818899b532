/*
 * Listens for page changes in the student pager. It maps the selected page to that student's UID
 * and posts the UID as a selection on the shared StatisticsViewModel.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.viewpager2.widget.ViewPager2;

import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.viewmodel.state.StatisticsViewModel;

/**
 * A page swiped to selects its student, which StudentSwitchObserver then loads.
 */
public final class StudentMarkFragment$initViewPager$3 extends ViewPager2.OnPageChangeCallback {
    public final StudentMarkFragment fragment;

    public StudentMarkFragment$initViewPager$3(StudentMarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        PaperMark paperMark = fragment.getStatisticsViewModel().getPaperMarkLiveData().getValue();
        // Skips the selection while the marks have not loaded or when the page index runs past the
        // student list. For example, position 5 with 5 students is skipped.
        if (paperMark != null && position < paperMark.getStudentMarks().size()) {
            int uid = paperMark.getStudentMarks().get(position).getStudentUid();
            // setValue needs the main thread, and ViewPager2 delivers onPageSelected there.
            fragment.getStatisticsViewModel().getSelectionLiveData().setValue(new StatisticsViewModel.StudentSelection.UidSelection(uid));
        }
    }
}
