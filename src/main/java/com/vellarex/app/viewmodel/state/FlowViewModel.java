/*
 * Holds the current FlowPaper in a LiveData that the Lazy builds on the first getFlowPaper call
 * and then reuses for every later call.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.drameren.FlowPaper;

import kotlin.LazyKt;

import kotlin.Lazy;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class FlowViewModel extends BaseViewModel {
    public final Lazy flowPaperLazy = LazyKt.lazy(FlowPaperLiveDataFactory.instance);

    public final MutableLiveData<FlowPaper> getFlowPaper() {
        return (MutableLiveData) this.flowPaperLazy.getValue();
    }
}
