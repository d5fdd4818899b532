/*
 * Handles the self-correction button. It reads the latest question-code result from the view
 * model, and AppUtils.parseState hands a successful result to CorrectionRequestHandler.
 */
package com.vellarex.app.ui.fragment.drameren.student;

import android.view.View;

import app.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.state.ResultState;

public final class AutoCorrectClickListener implements View.OnClickListener {
    public final BleWriteFragment fragment;

    @Override
    public final void onClick(View it) {
        //自主批改按钮点击事件
        Object value = fragment.getMViewModel().questionCodeState.getValue();
        // Throws if the question-code request has not yet posted any state.
        Intrinsics.checkNotNull(value);
        ResultState resultState = (ResultState) value;
        AppUtils.parseState(fragment, resultState, new CorrectionRequestHandler(this), null, null);
    }

    public AutoCorrectClickListener(BleWriteFragment fragment) {
        this.fragment = fragment;
    }
}
