/*
 * Success callback for the refresh-record observer. When a student record arrives, it raises the
 * paper view model's loading flag and asks the request view model for this fragment's score on its
 * paper. The record is checked for null only; none of its fields are read, so the fresh data comes
 * from the score request.
 */
package app.drameren.correct;

import com.vellarex.app.ui.fragment.drameren.correct.CorrectChildFragment;
import com.vellarex.app.data.model.bean.drameren.StudentRecord;
import com.vellarex.app.viewmodel.request.RequestCorrectViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshStudentRecordHandler extends Lambda<Unit> implements Function1<StudentRecord, Unit> {
    public final CorrectChildFragment.RefreshRecordObserver outer;

    public RefreshStudentRecordHandler(CorrectChildFragment.RefreshRecordObserver owner) {
        super(1);
        this.outer = owner;
    }

    @Override
    public Unit invoke(StudentRecord studentRecord) {
        Intrinsics.checkNotNullParameter(studentRecord, "data");
        // Set on the main thread through setValue before the request starts, so flag observers see
        // loading while the score is fetched.
        CorrectChildFragment.getPaperViewModel(this.outer.fragment).loadingFlag.setValue(Boolean.TRUE);
        RequestCorrectViewModel requestViewModel = this.outer.fragment.getRequestViewModel();
        CorrectChildFragment correctChildFragment = this.outer.fragment;
        // Uses the fragment's paper id, student uid and personal mode, the same arguments as the
        // retry path.
        RequestCorrectViewModel.requestScore$default(requestViewModel, correctChildFragment.paperId, correctChildFragment.studentUid, correctChildFragment.personalMode, false, 8);
        return Unit.INSTANCE;
    }
}
