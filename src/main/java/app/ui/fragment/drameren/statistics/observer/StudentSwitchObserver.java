/*
 * Logs each observed student index and moves the fragment to that student, passing true as the
 * second argument of switchStudent.
 */
package app.ui.fragment.drameren.statistics.observer;

import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragment;

public final class StudentSwitchObserver<T> implements Observer {
    public final StudentMarkFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // Expects a non-null Integer page index, because it is unboxed below.
        Integer num = (Integer) obj;
        String stringPlus = "切换学生：" + num;
        Logger.d(stringPlus);
        StudentMarkFragment studentMarkFragment = this.fragment;
        // Unlike the initial positioning in PaperMarkObserver, which passes false, this path
        // passes true.
        studentMarkFragment.switchStudent(num.intValue(), true);
    }

    public StudentSwitchObserver(StudentMarkFragment studentMarkFragment) {
        this.fragment = studentMarkFragment;
    }
}
