/*
 * Passes each change of the paper-loading result to AppUtils.parseState, together with a success
 * handler and a failure handler.
 */
package com.vellarex.app.ui.fragment.drameren.student;

import androidx.lifecycle.Observer;

import app.ui.fragment.drameren.student.blewrite.PaperLoadHandler;
import app.ui.fragment.drameren.student.blewrite.RequestFailureHandler;
import app.utils.AppUtils;

import me.hgj.jetpackmvvm.state.ResultState;

/**
 * Applies the loaded paper (PaperLoadHandler); a failure is toasted.
 */
public final class BleWriteFragment$QuestionCodeObserver implements Observer<ResultState> {
    public final BleWriteFragment this$0;

    public BleWriteFragment$QuestionCodeObserver(BleWriteFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onChanged(ResultState resultState) {
        // A new PaperLoadHandler is made for each change so it can hold this observer. The failure
        // handler is one shared instance.
        AppUtils.parseState(this$0, resultState, new PaperLoadHandler(this), RequestFailureHandler.INSTANCE, null);
    }
}
