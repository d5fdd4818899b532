/*
 * Confirm action of the submit dialog. It calls BleWriteFragment.submitPaper on the listener's
 * fragment, which disables the submit button and starts saving the pages.
 */
package com.vellarex.app.ui.fragment.drameren.student;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubmitConfirmHandler extends Lambda implements Function0 {
    public final SubmitClickListener listener;

    @Override
    public Object invoke() {
        BleWriteFragment.submitPaper(this.listener.fragment);
        return Unit.INSTANCE;
    }

    public SubmitConfirmHandler(SubmitClickListener listener) {
        super(0);
        this.listener = listener;
    }
}
