/*
 * A BaseViewModel exposing one mutable LiveData, gradesResult, which carries a ResultState
 * wrapping Grades for observers.
 */
package com.vellarex.app.viewmodel.request;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.drameren.Grades;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.state.ResultState;

public final class RequestFlowViewModel extends BaseViewModel {
    public MutableLiveData<ResultState<Grades>> gradesResult = new MutableLiveData<>();
}
