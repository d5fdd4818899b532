/*
 * Stateless callback that logs a received paper code at debug level and does nothing else. The
 * single shared INSTANCE can serve every caller because it holds no state.
 */
package app.drameren.main;

import com.orhanobut.logger.Logger;
import com.vellarex.app.data.model.bean.drameren.PaperCode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaperCodeLogAction extends Lambda<Unit> implements Function1<PaperCode, Unit> {
    public static final PaperCodeLogAction INSTANCE = new PaperCodeLogAction();

    public PaperCodeLogAction() {
        super(1);
    }

    @Override
    public Unit invoke(PaperCode paperCode) {
        Intrinsics.checkNotNullParameter(paperCode, "data");
        Intrinsics.checkNotNullParameter(paperCode.toString(), "message");
        Logger.d(paperCode.toString());
        return Unit.INSTANCE;
    }
}
