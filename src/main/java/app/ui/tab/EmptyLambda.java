/*
 * A shared empty callback: invoking this zero-arity Kotlin function only returns Unit, so passing
 * it where an action is required has no effect.
 */
package app.ui.tab;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyLambda extends Lambda<Unit> implements Function0<Unit> {

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }


    public static final EmptyLambda INSTANCE;

    static {
        INSTANCE = new EmptyLambda();
    }

    public EmptyLambda() {
        super(0);
    }
}
