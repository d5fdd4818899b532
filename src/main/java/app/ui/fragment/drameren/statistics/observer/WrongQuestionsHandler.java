/*
 * Fills the wrong-questions list of the statistics child wrong fragment with the wrong questions
 * from each PaperMark it receives, replacing any previous rows.
 */
package app.ui.fragment.drameren.statistics.observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsChildWrongFragment$MarkObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WrongQuestionsHandler extends Lambda<Unit> implements Function1<PaperMark, Unit> {
    public final StatisticsChildWrongFragment$MarkObserver owner;

    public WrongQuestionsHandler(StatisticsChildWrongFragment$MarkObserver owner) {
        super(1);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(PaperMark data) {
        PaperMark it = data;
        Intrinsics.checkNotNullParameter(it, "data");
        BaseQuickAdapter baseQuickAdapter = this.owner.fragment.adapter;
        if (baseQuickAdapter != null) {
            // setList replaces the adapter's whole data with this mark's wrong questions.
            baseQuickAdapter.setList(it.getWrongQuestions());
            return Unit.INSTANCE;
        }
        // If the adapter was never initialized this throws UninitializedPropertyAccessException,
        // and the list is left as it was.
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
}
