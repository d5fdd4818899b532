/*
 * Applies a loaded mark result for one student to the correction screen. It finds that student's
 * entry in the paper view model's mark list, copies in the new total and status, republishes the
 * list and passes the student to the fragment's select callback. It then swaps the question list
 * into the adapter, binds the result to the header and shows the total in the rolling text, and
 * finally marks the load as successful. paperMark must hold a value, and the adapter, header
 * binding and callback must be set, or it throws.
 */
package app.drameren.correct;

import com.vellarex.app.ui.fragment.drameren.correct.CorrectChildFragment;
import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.data.model.bean.drameren.Question;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;
import com.vellarex.app.databinding.LayoutCorrectChildHeaderBinding;
import com.vellarex.app.ui.adapter.CorrectChildRecyclerViewAdapter;
import com.yy.mobile.rollingtextview.RollingTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class StudentMarkUpdateHandler extends Lambda<Unit> implements Function1<StudentMarkInfo, Unit> {
    public final CorrectChildFragment.StudentMarkObserver outer;

    public StudentMarkUpdateHandler(CorrectChildFragment.StudentMarkObserver owner) {
        super(1);
        this.outer = owner;
    }

    @Override
    public Unit invoke(StudentMarkInfo studentMarkInfo) {
        Intrinsics.checkNotNullParameter(studentMarkInfo, "data");
        // paperMark is expected to hold a value already when this runs.
        Object value = CorrectChildFragment.getPaperViewModel(this.outer.fragment).paperMark.getValue();
        // A null value throws here, before any part of the screen is changed.
        Intrinsics.checkNotNull(value);
        PaperMark paperMark = (PaperMark) value;
        // Index of the current student's mark, -1 if not found
        Iterator<StudentMark> it = paperMark.getStudentMarks().iterator();
        // Linear scan by student uid in which the first match wins, so with duplicate uids only
        // the earliest entry is updated. Example: uids [5, 9, 9] with studentUid 9 stop at i = 1.
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            if (it.next().getStudentUid() == this.outer.fragment.studentUid) {
                break;
            }
            i++;
        }
        // No match skips the list update and the callback, but the questions, header and total
        // below are still refreshed.
        StudentMark studentMark = i >= 0 ? (StudentMark) paperMark.getStudentMarks().get(i) : null;
        if (studentMark != null) {
            // Total and status both come from the response's student object, overwriting the
            // values the list held.
            studentMark.setMarkTotal(studentMarkInfo.getStudent().getMarkTotal());
            studentMark.setStatus(studentMarkInfo.getStudent().getStatus());
            // Setting the value again lets observers of paperMark see the new total and
            // status.
            paperMark.getStudentMarks().set(i, studentMark);
            CorrectChildFragment.getPaperViewModel(this.outer.fragment).paperMark.setValue(paperMark);
            CorrectChildFragment.StudentSelectListener callback = this.outer.fragment.studentCallback;
            if (callback != null) {
                // The callback receives the response's student object, not the updated list entry.
                callback.onSelect(studentMarkInfo.getStudent());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("callback");
                throw null;
            }
        }
        CorrectChildRecyclerViewAdapter adapter = this.outer.fragment.mAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        List<Question> questions = studentMarkInfo.getQuestions();
        // The adapter is reset only when a different list instance arrives, and all rows
        // redraw. A null list becomes an empty one.
        if (questions != adapter.getData()) {
            // setData takes the response's list itself, so a later result carrying that same list
            // instance skips this reset.
            adapter.setData(questions == null ? new ArrayList<>() : questions);
            adapter.notifyDataSetChanged();
        }
        LayoutCorrectChildHeaderBinding headerDatabind = this.outer.fragment.headerDatabind;
        if (headerDatabind == null) {
            Intrinsics.throwUninitializedPropertyAccessException("headerDatabind");
            throw null;
        }
        // Hands the whole result to the header binding; the rolling total is set separately below.
        headerDatabind.setMarkInfo(studentMarkInfo);
        RollingTextView rollingTextView = headerDatabind.rollingText;
        Number markTotal = studentMarkInfo.getStudent().getMarkTotal();
        String text;
        // Text for the total: null shows 0, an Integer prints as it is, and any other Number goes
        // through its double form.
        if (markTotal == null) {
            text = "0";
        } else if (markTotal instanceof Integer) {
            text = markTotal.toString();
        } else {
            // Example: a total of 90.0 prints as 90.0, loses its trailing zero to give 90., then
            // its point to give 90; 87.5 stays 87.5.
            text = String.valueOf(markTotal.doubleValue());
            // Strip trailing zeros and a dangling decimal point
            if (StringsKt.indexOf(text, ".", 0, false) > 0 && StringsKt.indexOf(text, "E", 0, false) < 0) {
                text = text.replaceAll("0+?$", "").replaceAll("[.]$", "");
            }
        }
        rollingTextView.setText(text);
        // Reached whether or not the student was found, so the load service always ends in its
        // success state.
        CorrectChildFragment.getLoadService(this.outer.fragment).showSuccess();
        return Unit.INSTANCE;
    }
}
