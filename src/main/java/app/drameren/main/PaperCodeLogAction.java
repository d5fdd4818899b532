package app.drameren.main;

import com.vellarex.app.data.model.bean.drameren.PaperCode;

import l.n_2;
import l.t.c.k_2;
import l.t.c.l_2;

/**
 * Logs each received PaperCode's string form and does nothing else; being stateless, one shared
 * INSTANCE suffices.
 */
public final class PaperCodeLogAction extends l_2 implements l.t.b.l_2<PaperCode, n_2> {
    public static final PaperCodeLogAction INSTANCE = new PaperCodeLogAction();

    public PaperCodeLogAction() {
        super(1);
    }

    @Override
    public n_2 invoke(PaperCode paperCode) {
        PaperCode paperCode2 = paperCode;
        k_2.e(paperCode2, "data");
        k_2.e(paperCode2.toString(), "message");
        e.l.a.e_2.a.b(3, null, paperCode2.toString(), new Object[0]);
        return n_2.a;
    }
}
