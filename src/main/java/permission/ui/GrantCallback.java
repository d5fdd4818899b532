/*
 * Default do-nothing grant handler: a shared one-argument function that ignores its value and
 * returns Unit, installed by PermissionRequester until setOnGranted replaces it.
 */
package permission.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GrantCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    @Override
    public Unit invoke(Object isGranted) {
        return Unit.INSTANCE;
    }

    public GrantCallback() {
        super(1);
    }

    public static final GrantCallback INSTANCE;

    static {
        INSTANCE = new GrantCallback();
    }
}
