/*
 * A shared one-argument Kotlin function that accepts any value, ignores it and returns Unit. It
 * serves as a do-nothing listener where Function1 is required.
 */
package app.ui.tab;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreIntCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    @Override
    public Unit invoke(Object value) {
        return Unit.INSTANCE;
    }

    public static final IgnoreIntCallback INSTANCE;

    static {
        INSTANCE = new IgnoreIntCallback();
    }

    public IgnoreIntCallback() {
        super(1);
    }
}
