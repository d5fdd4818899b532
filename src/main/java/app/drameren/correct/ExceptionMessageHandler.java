/*
 * Error callback for the student-mark observer. On an AppException it switches the fragment's load
 * service to its error view, with a fixed title and the exception's error message.
 */
package app.drameren.correct;

import com.vellarex.app.ui.fragment.drameren.correct.CorrectChildFragment;
import app.utils.AppUtils;
import me.hgj.jetpackmvvm.network.AppException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExceptionMessageHandler extends Lambda<Unit> implements Function1<AppException, Unit> {
    public final CorrectChildFragment.StudentMarkObserver outer;

    public ExceptionMessageHandler(CorrectChildFragment.StudentMarkObserver owner) {
        super(1);
        this.outer = owner;
    }

    @Override
    public Unit invoke(AppException appException) {
        Intrinsics.checkNotNullParameter(appException, "it");
        // The load service comes from the fragment through its static accessor. Settings other
        // than the two strings are left to the helper.
        AppUtils.showErrorWithDefaults(CorrectChildFragment.getLoadService(this.outer.fragment), "加载失败", appException.getErrorMsg());
        return Unit.INSTANCE;
    }
}
