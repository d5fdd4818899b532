/*
 * Error callback for the refresh-record observer. When a request fails with an AppException, it
 * shows the exception's error message in a dialog on the observer's fragment.
 */
package app.drameren.correct;

import com.vellarex.app.ui.fragment.drameren.correct.CorrectChildFragment;
import app.utils.AppUtils;
import me.hgj.jetpackmvvm.network.AppException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshErrorToastHandler extends Lambda<Unit> implements Function1<AppException, Unit> {
    /**
     * The observer whose fragment field is the host for the dialog.
     */
    public final CorrectChildFragment.RefreshRecordObserver outer;

    public RefreshErrorToastHandler(CorrectChildFragment.RefreshRecordObserver owner) {
        super(1);
        this.outer = owner;
    }

    @Override
    public Unit invoke(AppException appException) {
        Intrinsics.checkNotNullParameter(appException, "it");
        AppUtils.showMessageDialog(this.outer.fragment, appException.getErrorMsg());
        return Unit.INSTANCE;
    }
}
