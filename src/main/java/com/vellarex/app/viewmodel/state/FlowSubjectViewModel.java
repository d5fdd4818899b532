/*
 * Exposes a single LiveData, classesResult, carrying a ResultState of ClassesSubject for observers
 * to render.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.drameren.ClassesSubject;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.state.ResultState;

public final class FlowSubjectViewModel extends BaseViewModel {
    public final MutableLiveData<ResultState<ClassesSubject>> classesResult = new MutableLiveData<>();
}
