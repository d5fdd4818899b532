/*
 * Callback run with a loaded PaperMark that rebuilds the correction screen around it. It publishes
 * the mark to the data binding and the paper view model, stores the student list on the fragment,
 * and replaces the pager's pages with one CorrectChildFragment per student. It then moves the
 * pager to the currently selected student and refreshes the student info. The fragment reached
 * through this$0.this$0 holds the shared state: fragments, studentMarks and currentStudentUid.
 */
package app.drameren.correct;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.databinding.CorrectFragmentBinding;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectChildFragment;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectFragment;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectFragment$f;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaperMarkLoaded extends Lambda implements Function1 {
    public final CorrectFragment$f this$0;

    @Override
    public Object invoke(Object o) {
        PaperMark paperMark = (PaperMark) o;
        this.this$0.this$0.getMDatabind().setPaperMark(paperMark);
        CorrectFragment correctFragment0 = this.this$0.this$0;
        String tag = CorrectFragment.TAG;
        correctFragment0.getPaperViewModel().paperMark.setValue(paperMark);
        CorrectFragment correctFragment = this.this$0.this$0;
        List<StudentMark> studentMarks = paperMark.getStudentMarks();
        correctFragment.studentMarks = studentMarks;
        // Cleared before refilling so a reload does not leave pages of an earlier paper next to
        // the new ones.
        this.this$0.this$0.fragments.clear();
        ArrayList<Fragment> arrayList = this.this$0.this$0.fragments;
        Iterable<StudentMark> marks = paperMark.getStudentMarks();
        // Pages are collected in a separate list, sized to the mark count (or 10 if marks is not a
        // Collection), and added in one step afterwards.
        ArrayList<Fragment> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(marks, 10));
        Iterator<StudentMark> it = marks.iterator();
        while (it.hasNext()) {
            StudentMark studentMark = it.next();
            CorrectChildFragment.Companion companion = CorrectChildFragment.Companion;
            int paperId = paperMark.getPaper().getPaperId();
            int studentUid = studentMark.getStudentUid();
            MarkTypeEnum type = this.this$0.this$0.getArgs().getType();
            // one child page per student
            Fragment childFragment = new CorrectChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("paperId", paperId);
            bundle.putInt("studentUid", studentUid);
            bundle.putSerializable("type", type);
            childFragment.setArguments(bundle);
            destination.add(childFragment);
        }
        arrayList.addAll(destination);
        CorrectFragment correctFragment2 = this.this$0.this$0;
        ViewPager2 viewPager2 = ((CorrectFragmentBinding) correctFragment2.getMDatabind()).viewPager;
        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        // The adapter may not be attached yet; when it is, it is told the whole page list changed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // find the page of the currently selected student, -1 if absent
        Iterator<StudentMark> markIterator = paperMark.getStudentMarks().iterator();
        int index = 0;
        while (true) {
            if (!markIterator.hasNext()) {
                // Example: uids [7, 9, 4] with currentStudentUid 9 give index 1; a uid not in the
                // list leaves -1.
                index = -1;
                break;
            } else if (markIterator.next().getStudentUid() == correctFragment2.currentStudentUid) {
                break;
            } else {
                index++;
            }
        }
        viewPager2.setCurrentItem(index, false);
        // The limit equals the page count (at least 1), so every student page stays created.
        viewPager2.setOffscreenPageLimit(Math.max(1, correctFragment2.fragments.size()));
        // Called last so the info reflects the new studentMarks and the page just selected.
        correctFragment2.updateStudentInfo();
        return Unit.INSTANCE;
    }

    public PaperMarkLoaded(CorrectFragment$f correctFragment$f) {
        super(1);
        this.this$0 = correctFragment$f;
    }
}
