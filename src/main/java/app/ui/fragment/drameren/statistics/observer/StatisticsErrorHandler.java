/*
 * Handles a failed statistics request by switching the statistics fragment's load service to its
 * error state. The error state gets a fixed failure title and the AppException's message as
 * detail. Super(1) records the lambda's arity, and invoke returns Unit.INSTANCE.
 */
package app.ui.fragment.drameren.statistics.observer;

import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragment$MarkObserver;

import app.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.hgj.jetpackmvvm.network.AppException;

public final class StatisticsErrorHandler extends Lambda<Unit> implements Function1<AppException, Unit> {
    public final StatisticsFragment$MarkObserver owner;

    public StatisticsErrorHandler(StatisticsFragment$MarkObserver owner) {
        super(1);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(AppException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The load service is fetched through StatisticsFragment's static accessor for the
        // fragment held by the MarkObserver.
        AppUtils.showErrorWithDefaults(StatisticsFragment.getLoadService(this.owner.fragment), "获取统计失败", it.getErrorMsg());
        return Unit.INSTANCE;
    }
}
