/*
 * Handles a failed request by showing the AppException's error message in a message dialog on the
 * fragment held by the owning ClassesObserver. Super(1) records the lambda's arity, and invoke
 * always returns Unit.INSTANCE once the dialog call returns.
 */
package app.drameren.ordinary;

import com.vellarex.app.ui.fragment.drameren.ordinary.OrdinaryFragment$ClassesObserver;

import app.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.hgj.jetpackmvvm.network.AppException;

public final class AppErrorHandler extends Lambda<Unit> implements Function1<AppException, Unit> {
    public final OrdinaryFragment$ClassesObserver owner;

    public AppErrorHandler(OrdinaryFragment$ClassesObserver owner) {
        super(1);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(AppException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppUtils.showMessageDialog(this.owner.fragment, it.getErrorMsg());
        return Unit.INSTANCE;
    }
}
