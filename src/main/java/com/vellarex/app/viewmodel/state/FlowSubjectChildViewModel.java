/*
 * Exposes two result LiveData for a subject screen, one for paper marks and one for paper codes,
 * each carrying its data inside a ResultState.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.drameren.PaperCode;
import com.vellarex.app.data.model.bean.drameren.PaperMark;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.state.ResultState;

public final class FlowSubjectChildViewModel extends BaseViewModel {
    public final MutableLiveData<ResultState<PaperMark>> paperMarkResult = new MutableLiveData<>();
    public final MutableLiveData<ResultState<PaperCode>> paperCodeResult = new MutableLiveData<>();
}
