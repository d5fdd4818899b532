/*
 * No-argument callback with no effect, returning Unit; the static INSTANCE is a single reusable
 * copy.
 */
package app.drameren.correct;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyActionAlt extends Lambda implements Function0 {
    public static final EmptyActionAlt INSTANCE = new EmptyActionAlt();

    public EmptyActionAlt() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
