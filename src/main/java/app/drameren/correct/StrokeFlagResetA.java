/*
 * No-argument callback that sets isErrorShowing to false on the fragment reached through
 * this$0.this$0 and returns Unit. The Stroke is kept in a field at construction.
 */
package app.drameren.correct;

import com.vellarex.app.data.model.bean.drameren.Stroke;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectFragment$i;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StrokeFlagResetA extends Lambda implements Function0 {
    public final CorrectFragment$i this$0;
    public final Stroke $it$inlined;

    @Override
    public Object invoke() {
        this.this$0.this$0.isErrorShowing = false;
        return Unit.INSTANCE;
    }

    public StrokeFlagResetA(CorrectFragment$i correctFragment$i, Stroke stroke) {
        // The arity passed to Lambda is 0, matching Function0.
        super(0);
        this.this$0 = correctFragment$i;
        this.$it$inlined = stroke;
    }
}
