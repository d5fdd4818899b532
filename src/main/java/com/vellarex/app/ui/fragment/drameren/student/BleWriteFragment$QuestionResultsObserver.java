package com.vellarex.app.ui.fragment.drameren.student;

import androidx.lifecycle.Observer;

import app.ui.fragment.drameren.student.blewrite.PageTurnHandler;
import app.ui.fragment.drameren.student.blewrite.RequestFailureLogger;
import app.utils.AppUtils;

import me.hgj.jetpackmvvm.state.ResultState;

/**
 * After a page upload turns to the next page, or reloads the paper after the last one (PageTurnHandler).
 */
public final class BleWriteFragment$QuestionResultsObserver implements Observer<ResultState> {
    public final BleWriteFragment this$0;

    public BleWriteFragment$QuestionResultsObserver(BleWriteFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onChanged(ResultState resultState) {
        AppUtils.parseState(this$0, resultState, new PageTurnHandler(this), RequestFailureLogger.INSTANCE, null);
    }
}
