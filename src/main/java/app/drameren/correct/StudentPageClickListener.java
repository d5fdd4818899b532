/*
 * Item click handler for the student list shown in a dialog. It makes the clicked student current
 * and, if the fragment's pager is not already there, moves it to that student's page with
 * animation. It then refreshes the student info, marks the student as selected in the list adapter
 * and closes the dialog.
 */
package app.drameren.correct;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.databinding.CorrectFragmentBinding;
import com.vellarex.app.ui.adapter.WidgetItemAdapter;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectFragment;

import java.util.Iterator;

public final class StudentPageClickListener implements OnItemClickListener {
    public final WidgetItemAdapter adapter;
    public final MaterialDialog dialog;
    public final CorrectFragment fragment;

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        Integer valueOf;
        // The position indexes studentMarks directly, so the list adapter must show students in
        // the same order.
        this.fragment.currentStudentUid = this.fragment.studentMarks.get(position).getStudentUid();
        CorrectFragment correctFragment = this.fragment;
        // find the page of the selected student, -1 if absent
        Iterator<StudentMark> it = correctFragment.studentMarks.iterator();
        // Example: clicking position 2 of uids [7, 9, 4] sets uid 4, and the search returns 2;
        // duplicate uids resolve to the first match.
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                valueOf = -1;
                break;
            } else if (it.next().getStudentUid() == this.fragment.currentStudentUid) {
                valueOf = Integer.valueOf(index);
                break;
            } else {
                index++;
            }
        }
        Integer num = valueOf;
        ViewPager2 viewPager2 = ((CorrectFragmentBinding) correctFragment.getMDatabind()).viewPager;
        int currentItem = viewPager2.getCurrentItem();
        // Skips the scroll when the pager already shows that page.
        if (num != null && currentItem != num.intValue()) {
            viewPager2.setCurrentItem(num.intValue(), true);
        }
        this.fragment.updateStudentInfo();
        this.adapter.selectedStudentUid = this.fragment.currentStudentUid;
        // The whole list is redrawn so both the previous and the new selection update.
        this.adapter.notifyDataSetChanged();
        this.dialog.dismiss();
    }

    public StudentPageClickListener(WidgetItemAdapter widgetItemAdapter, MaterialDialog dialog, CorrectFragment correctFragment) {
        this.adapter = widgetItemAdapter;
        this.dialog = dialog;
        this.fragment = correctFragment;
    }
}
