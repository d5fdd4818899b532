package com.vellarex.app.ui.fragment.drameren.correct;

import androidx.lifecycle.Observer;

import com.vellarex.app.data.model.bean.drameren.PaperMark;

import app.drameren.correct.PaperMarkLoaded;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * Observes the shared paper marks of the correct screen; a loaded PaperMark goes to PaperMarkLoaded.
 */
public final class CorrectFragment$f implements Observer<ResultState<PaperMark>> {
    public final CorrectFragment this$0;

    public CorrectFragment$f(CorrectFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onChanged(ResultState<PaperMark> resultState) {
        BaseViewModelExtKt.parseState(this$0, resultState, new PaperMarkLoaded(this));
    }
}
