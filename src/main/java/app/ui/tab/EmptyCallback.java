/*
 * A shared no-op zero-argument Kotlin function: invoke returns Unit without side effects, serving
 * as a default or placeholder callback.
 */
package app.ui.tab;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyCallback extends Lambda<Unit> implements Function0<Unit> {

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

    public static final EmptyCallback INSTANCE;

    static {
        INSTANCE = new EmptyCallback();
    }

    public EmptyCallback() {
        super(0);
    }
}
