/*
 * Hands each ResultState of a pen record to parseState together with the owning fragment. The
 * success value goes to a StudentMarkSelected built around this observer, which reaches the
 * fragment through this$0. Only a success callback is supplied here.
 */
package com.vellarex.app.ui.fragment.drameren.correct;

import androidx.lifecycle.Observer;

import app.drameren.correct.StudentMarkSelected;
import app.viewmodel.request.RecordQuestion;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * Observes the outcome of a pen record; a stored record goes to StudentMarkSelected.
 */
public final class CorrectFragment$j implements Observer<ResultState<RecordQuestion>> {
    public final CorrectFragment this$0;

    public CorrectFragment$j(CorrectFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onChanged(ResultState<RecordQuestion> resultState) {
        BaseViewModelExtKt.parseState(this$0, resultState, new StudentMarkSelected(this));
    }
}
