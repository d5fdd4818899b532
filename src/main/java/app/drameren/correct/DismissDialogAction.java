/*
 * One-argument callback that closes the MaterialDialog given at construction when invoked; it
 * ignores its argument and returns Unit.
 */
package app.drameren.correct;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda implements Function1 {
    public final MaterialDialog $this_show;

    @Override
    public Object invoke(Object o) {
        this.$this_show.dismiss();
        return Unit.INSTANCE;
    }

    public DismissDialogAction(MaterialDialog dialog) {
        // The arity passed to Lambda is 1, matching Function1.
        super(1);
        this.$this_show = dialog;
    }
}
