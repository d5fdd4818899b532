/*
 * Sets the collapsing toolbar title to the student's name whenever new student mark info is
 * observed.
 */
package app.ui.fragment.drameren.statistics.observer;

import androidx.lifecycle.Observer;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragment;

public final class StudentInfoObserver<T> implements Observer {
    public final StudentMarkFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        StudentMarkInfo studentMarkInfo = (StudentMarkInfo) obj;
        // PaperMarkObserver also writes this title, so whichever observer runs last decides what
        // is shown.
        CollapsingToolbarLayout collapsingToolbarLayout = StudentMarkFragment.getBinding(this.fragment).collapsingToolbar;
        collapsingToolbarLayout.setTitle(studentMarkInfo.getStudent().getName());
    }

    public StudentInfoObserver(StudentMarkFragment studentMarkFragment) {
        this.fragment = studentMarkFragment;
    }
}
