/*
 * Passes each ResultState of the grades request through parseState on the owning FlowFragment. A
 * successful Grades value goes to a GradesLoadedHandler wrapping this observer. Only a success
 * callback is passed.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction;

import androidx.lifecycle.Observer;

import com.vellarex.app.data.model.bean.drameren.Grades;

import app.drameren.flowcorrection.listeners.GradesLoadedHandler;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * Observes the grades request; the loaded grades go to GradesLoadedHandler.
 */
public final class FlowFragment$c implements Observer<ResultState<Grades>> {
    /**
     * The owning fragment; parseState uses it as the receiver, and the handler reaches it through
     * this observer.
     */
    public final FlowFragment this$0;

    public FlowFragment$c(FlowFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onChanged(ResultState<Grades> resultState) {
        BaseViewModelExtKt.parseState(this$0, resultState, new GradesLoadedHandler(this));
    }
}
