/*
 * Exposes one LiveData, classesSubjectResult, which carries a ResultState wrapping ClassesSubject
 * to observing screens.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.drameren.ClassesSubject;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.state.ResultState;

public final class OrdinaryViewModel extends BaseViewModel {
    public MutableLiveData<ResultState<ClassesSubject>> classesSubjectResult = new MutableLiveData<>();
}
