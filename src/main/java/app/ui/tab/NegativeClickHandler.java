/*
 * Adapts a dialog's negative-button callback, which receives the dialog, into a call of the stored
 * negative action. Invoking it ignores the dialog argument and returns Unit. The activity,
 * fragment, texts, positive action and dismiss action are stored but not read by invoke.
 * PositiveClickHandler takes the same constructor arguments and differs only in which action it
 * runs.
 */
package app.ui.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NegativeClickHandler extends Lambda<Unit> implements Function1<Object, Unit> {

    @Override
    public Unit invoke(Object dialog) {

        // negativeAction must be non-null; the constructor stores it without checking, so a null
        // fails only when the button callback fires.
        this.negativeAction.invoke();
        return Unit.INSTANCE;
    }


    public NegativeClickHandler(FragmentActivity activity,
                                Fragment fragment,
                                String title,
                                String message,
                                String positiveButtonText,
                                Function0 positiveAction,
                                String negativeButtonText,
                                Function0 negativeAction,
                                Function0 dismiss) {
        // Arity 1 for the Kotlin Lambda base, matching the single dialog argument that Function1
        // receives.
        super(1);
        this.activity = activity;
        this.fragment = fragment;
        this.title = title;
        this.message = message;
        this.positiveButtonText = positiveButtonText;
        this.positiveAction = positiveAction;
        this.negativeButtonText = negativeButtonText;
        this.negativeAction = negativeAction;
        this.dismiss = dismiss;
    }

    public final FragmentActivity activity;
    public final Fragment fragment;
    public final String title;
    public final String message;
    public final String positiveButtonText;
    public final Function0 positiveAction;
    public final String negativeButtonText;
    public final Function0 negativeAction;
    public final Function0 dismiss;
}
