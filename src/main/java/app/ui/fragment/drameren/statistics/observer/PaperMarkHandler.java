/*
 * Applies a PaperMark to the statistics child mark fragment: it stores the paper and the class id
 * on the fragment, then replaces the list adapter's rows with the student marks.
 */
package app.ui.fragment.drameren.statistics.observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsChildMarkFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsChildMarkFragment$MarkObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaperMarkHandler extends Lambda<Unit> implements Function1<PaperMark, Unit> {
    public final StatisticsChildMarkFragment$MarkObserver owner;

    public PaperMarkHandler(StatisticsChildMarkFragment$MarkObserver owner) {
        super(1);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(PaperMark data) {
        PaperMark it = data;
        Intrinsics.checkNotNullParameter(it, "data");
        StatisticsChildMarkFragment statisticsChildMarkFragment = this.owner.fragment;
        // paperInfo and markPosition are written before the adapter check, so they stay set even when
        // mAdapter is uninitialized and this throws.
        statisticsChildMarkFragment.paperInfo = it.getPaper();
        // markPosition receives the class id of the mark's class info.
        statisticsChildMarkFragment.markPosition = it.getClassInfo().getClassId();
        BaseQuickAdapter baseQuickAdapter = statisticsChildMarkFragment.mAdapter;
        if (baseQuickAdapter != null) {
            // setList replaces the whole list, so rows from a previous mark do not remain.
            baseQuickAdapter.setList(it.getStudentMarks());
            return Unit.INSTANCE;
        }
        // If mAdapter was never initialized this throws UninitializedPropertyAccessException
        // instead of updating the list.
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
}
