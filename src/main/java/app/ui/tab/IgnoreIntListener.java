/*
 * A one-argument no-op: invoke accepts any object, discards it and returns Unit. The single shared
 * INSTANCE stands in wherever a Function1 listener is required.
 */
package app.ui.tab;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreIntListener extends Lambda<Unit> implements Function1<Object, Unit> {

    @Override
    public Unit invoke(Object value) {
        return Unit.INSTANCE;
    }

    public static final IgnoreIntListener INSTANCE;

    static {
        INSTANCE = new IgnoreIntListener();
    }

    public IgnoreIntListener() {
        super(1);
    }
}
