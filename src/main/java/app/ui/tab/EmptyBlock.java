/*
 * A do-nothing zero-argument function whose invoke just returns Unit; callers use the shared
 * INSTANCE instead of creating new objects.
 */
package app.ui.tab;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyBlock extends Lambda<Unit> implements Function0<Unit> {
    public EmptyBlock() {
        super(0);
    }

    public Unit invoke() {
        return Unit.INSTANCE;
    }

    public static final EmptyBlock INSTANCE;

    static {
        INSTANCE = new EmptyBlock();
    }

}
