/*
 * Routes each ResultState of a class's paper marks through parseState on the owning fragment.
 * Success goes to PaperMarkHandler and failure to SubjectErrorHandler; both are built around this
 * observer so they can reach the fragment through this$0. FlowSubjectChildFragment registers it on
 * paperMarkResult in createObserver.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction;

import androidx.lifecycle.Observer;

import com.vellarex.app.data.model.bean.drameren.PaperMark;

import app.drameren.flowcorrection.listeners.PaperMarkHandler;
import app.drameren.flowcorrection.listeners.SubjectErrorHandler;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * Observes the class's marks: the students go to the list, an error to the error view.
 */
public final class FlowSubjectChildFragment$k implements Observer<ResultState<PaperMark>> {
    public final FlowSubjectChildFragment this$0;

    public FlowSubjectChildFragment$k(FlowSubjectChildFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onChanged(ResultState<PaperMark> resultState) {
        BaseViewModelExtKt.parseState(this$0, resultState, new PaperMarkHandler(this), new SubjectErrorHandler(this));
    }
}
