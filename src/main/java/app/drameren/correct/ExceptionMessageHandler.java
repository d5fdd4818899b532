package app.drameren.correct;

import me.hgj.jetpackmvvm.network.AppException;

import l.n_2;
import l.t.c.k_2;
import l.t.c.l_2;

/**
 * Error branch of the student mark observer; passes the error message together with the fragment's
 * load service.
 */
public final class ExceptionMessageHandler extends l_2 implements l.t.b.l_2<AppException, n_2> {
    public final CorrectChildFragment.StudentMarkObserver outer;

    public ExceptionMessageHandler(CorrectChildFragment.StudentMarkObserver owner) {
        super(1);
        this.outer = owner;
    }

    @Override
    public n_2 invoke(AppException appException) {
        k_2.e(appException, "it");
        h.a.a.b.g.h_2.F1(CorrectChildFragment.getLoadService(this.outer.fragment), null, appException.getErrorMsg(), 1);
        return n_2.a;
    }
}
