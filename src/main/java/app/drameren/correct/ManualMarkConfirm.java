/*
 * One-argument callback that reads the value chosen on a mark ruler, turns it into the question's
 * mark and submits it for the fragment's current student. It logs the final value, then hands the
 * request view model a coroutine built from the fragment's paperId and studentUid and the
 * question's id, with the result going to studentRecordUpdate. The argument passed to invoke is
 * ignored.
 */
package app.drameren.correct;

import app.viewmodel.request.QuestionRecordCoroutineKt;

import com.orhanobut.logger.Logger;
import com.vellarex.app.app.weight.drameren.MarkRulerView;
import com.vellarex.app.data.model.bean.drameren.Question;
import com.vellarex.app.databinding.LayoutMarkRulerBinding;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectChildFragment;
import com.vellarex.app.viewmodel.request.RequestCorrectViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;

public final class ManualMarkConfirm extends Lambda implements Function1 {
    public final CorrectChildFragment this$0;
    public final int $i$inlined;
    public final Question $question$inlined;
    public final LayoutMarkRulerBinding $dialogView$inlined;

    @Override
    public Object invoke(Object o) {
        MarkRulerView markRulerView = $dialogView$inlined.ruler;
        double currentValue = markRulerView.getCurrentValue();
        // in personal mode the ruler value is added to the original mark
        if (this$0.personalMode) {
            // Example: a ruler value of 2.5 with an original mark of 6 submits 8.5; outside
            // personal mode 2.5 is submitted as is.
            currentValue += this.$question$inlined.getOrgMark();
        }
        StringBuilder builder = new StringBuilder("手动修改分数:");
        builder.append(String.valueOf(currentValue));
        String message = builder.toString();
        Logger.d(message);
        RequestCorrectViewModel requestViewModel = this$0.getRequestViewModel();
        CorrectChildFragment correctChildFragment = this$0;
        int paperId = correctChildFragment.paperId;
        int studentUid = correctChildFragment.studentUid;
        int questionId = this.$question$inlined.getQuestionId();
        // Copied into a local because the lambda below can only capture effectively final
        // variables, and currentValue is reassigned above.
        double mark = currentValue;
        // The suspend call runs inside request, so invoke returns before any result reaches
        // studentRecordUpdate.
        BaseViewModelExtKt.request(requestViewModel, (Function1<Continuation, Object>) c -> QuestionRecordCoroutineKt.questionRecord(paperId, studentUid, questionId, mark, c), requestViewModel.studentRecordUpdate, false, "提交中...");
        return Unit.INSTANCE;
    }

    public ManualMarkConfirm(CorrectChildFragment correctChildFragment, int index, Question question, LayoutMarkRulerBinding layoutMarkRulerBinding) {
        super(1);
        this.this$0 = correctChildFragment;
        this.$i$inlined = index;
        this.$question$inlined = question;
        this.$dialogView$inlined = layoutMarkRulerBinding;
    }
}
