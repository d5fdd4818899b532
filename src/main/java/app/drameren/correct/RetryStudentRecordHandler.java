package app.drameren.correct;

import com.vellarex.app.data.model.bean.drameren.StudentRecord;
import com.vellarex.app.viewmodel.request.RequestCorrectViewModel;

import l.n_2;
import l.t.c.k_2;
import l.t.c.l_2;

/**
 * When a record comes back, sets loading and requests the same student's score again for this
 * paper and mode; the record's contents are not read. Same steps as RefreshStudentRecordHandler.
 */
public final class RetryStudentRecordHandler extends l_2 implements l.t.b.l_2<StudentRecord, n_2> {
    public final CorrectChildFragment.RetryRecordObserver outer;

    public RetryStudentRecordHandler(CorrectChildFragment.RetryRecordObserver owner) {
        super(1);
        this.outer = owner;
    }

    @Override
    public n_2 invoke(StudentRecord studentRecord) {
        k_2.e(studentRecord, "data");
        CorrectChildFragment.getPaperViewModel(this.outer.fragment).loadingState.setValue(Boolean.TRUE);
        RequestCorrectViewModel requestViewModel = this.outer.fragment.getRequestViewModel();
        CorrectChildFragment correctChildFragment = this.outer.fragment;
        RequestCorrectViewModel.requestScore$default(requestViewModel, correctChildFragment.paperId, correctChildFragment.studentUid, correctChildFragment.personalMode, false, 8);
        return n_2.a;
    }
}
