/*
 * Default do-nothing denial handler: a shared one-argument function that ignores its value and
 * returns Unit, installed by PermissionRequester until setOnDenied replaces it.
 */
package permission.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DenyCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    @Override
    public Unit invoke(Object isGranted) {
        return Unit.INSTANCE;
    }

    public static final DenyCallback INSTANCE;

    static {
        INSTANCE = new DenyCallback();
    }

    public DenyCallback() {
        super(1);
    }
}
