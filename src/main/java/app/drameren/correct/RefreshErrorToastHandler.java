package app.drameren.correct;

import me.hgj.jetpackmvvm.network.AppException;

import l.n_2;
import l.t.c.k_2;
import l.t.c.l_2;

/**
 * Error branch of the refresh record observer; mirrors ErrorToastHandler, handing the error
 * message over with the fragment.
 */
public final class RefreshErrorToastHandler extends l_2 implements l.t.b.l_2<AppException, n_2> {
    public final CorrectChildFragment.RefreshRecordObserver outer;

    public RefreshErrorToastHandler(CorrectChildFragment.RefreshRecordObserver owner) {
        super(1);
        this.outer = owner;
    }

    @Override
    public n_2 invoke(AppException appException) {
        k_2.e(appException, "it");
        h.a.a.b.g.h_2.K1(this.outer.fragment, appException.getErrorMsg(), null, null, null, null, null, null, 126);
        return n_2.a;
    }
}
