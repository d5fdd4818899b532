/*
 * A shared, zero-argument function object that builds the check-out LiveData on demand for lazy
 * initialisation.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.drameren.CheckOut;

import app.data.prefs.Result;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckOutLiveDataFactory extends Lambda<MutableLiveData<Result<CheckOut>>> implements Function0<MutableLiveData<Result<CheckOut>>> {
    public static final CheckOutLiveDataFactory instance = new CheckOutLiveDataFactory();

    public CheckOutLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Result<CheckOut>> invoke() {
        // Passing null explicitly counts as a set value, so a new observer is called once with
        // null.
        return new MutableLiveData<>(null);
    }
}
