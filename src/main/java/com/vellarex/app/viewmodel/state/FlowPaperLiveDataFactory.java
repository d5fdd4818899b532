/*
 * A shared zero-argument function object that FlowViewModel's Lazy calls to build its FlowPaper
 * LiveData.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.drameren.FlowPaper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlowPaperLiveDataFactory extends Lambda<MutableLiveData<FlowPaper>> implements Function0<MutableLiveData<FlowPaper>> {
    public static final FlowPaperLiveDataFactory instance = new FlowPaperLiveDataFactory();

    public FlowPaperLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<FlowPaper> invoke() {
        // Created with no value, so observers are not called until something is first set.
        return new MutableLiveData<>();
    }
}
