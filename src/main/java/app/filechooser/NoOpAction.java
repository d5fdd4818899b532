/*
 * Shared do-nothing Function0 that returns Unit. binder uses it as the cancel action when mask bit
 * 8 is set, so DismissAction can invoke it without a null check.
 */
package app.filechooser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }

    public NoOpAction() {
        super(0);
    }
}
