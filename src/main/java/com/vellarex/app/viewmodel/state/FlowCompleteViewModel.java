/*
 * Holds check-out state for a completed flow. It keeps a plain LiveData of students and a
 * check-out LiveData that is created lazily on the first getCheckOutLiveData call.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vellarex.app.data.model.bean.drameren.CheckOut;
import com.vellarex.app.data.model.bean.drameren.CheckOutStudents;

import app.data.prefs.Result;
import kotlin.LazyKt;

import kotlin.Lazy;

public final class FlowCompleteViewModel extends ViewModel {
    /** The grade's finished and unmarked students of the paper (paper_check). */
    public final MutableLiveData<CheckOutStudents> checkOutStudents = new MutableLiveData<>();
    public final Lazy checkOutLazy = LazyKt.lazy(CheckOutLiveDataFactory.instance);

    public final MutableLiveData<Result<CheckOut>> getCheckOutLiveData() {
        // The Lazy caches its first result, so every call returns the same LiveData instance.
        return (MutableLiveData) this.checkOutLazy.getValue();
    }
}
