/*
 * Routes each ResultState of a stroke's paper-code lookup through parseState on the owning
 * fragment. Success goes to PaperCodeHandler and failure to PaperCodeErrorHandler, both holding
 * this observer to reach this$0. FlowSubjectChildFragment registers it on paperCodeResult, which
 * onStrokeReceived fills.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction;

import androidx.lifecycle.Observer;

import com.vellarex.app.data.model.bean.drameren.PaperCode;

import app.drameren.flowcorrection.listeners.PaperCodeErrorHandler;
import app.drameren.flowcorrection.listeners.PaperCodeHandler;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * Observes the paper-code lookup of a pen stroke: its student opens on the correct screen.
 */
public final class FlowSubjectChildFragment$l implements Observer<ResultState<PaperCode>> {
    public final FlowSubjectChildFragment this$0;

    public FlowSubjectChildFragment$l(FlowSubjectChildFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onChanged(ResultState<PaperCode> resultState) {
        BaseViewModelExtKt.parseState(this$0, resultState, new PaperCodeHandler(this), new PaperCodeErrorHandler(this));
    }
}
