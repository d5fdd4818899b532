/*
 * Holds the result LiveData for a marking screen and starts a score request whose outcome goes to
 * markInfoResult. Callers observe the LiveData fields, and requestScore is the entry point for
 * starting a request. Through requestScore the loading dialog is always requested.
 */
package com.vellarex.app.viewmodel.request;

import androidx.lifecycle.MutableLiveData;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;
import com.vellarex.app.data.model.bean.drameren.StudentRecord;

import app.viewmodel.request.RecordQuestion;
import core.base.app.network.request.RequestScoreBlock;

import java.util.Objects;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

public final class RequestCorrectViewModel extends BaseViewModel {
    public UnPeekLiveData<ResultState<RecordQuestion>> resultLiveData = new UnPeekLiveData.Builder().setAllowNullValue(true).create();
    public final MutableLiveData<ResultState<StudentRecord>> studentRecordResult = new MutableLiveData<>();
    public final MutableLiveData<ResultState<StudentRecord>> studentRecordUpdate = new MutableLiveData<>();
    public final MutableLiveData<ResultState<StudentMarkInfo>> markInfoResult = new MutableLiveData<>();

    public void requestScore(int paperId, int studentUid, boolean reviewed) {
        // Mask 8 forces isShowDialog to true, so the false passed here is overridden.
        requestScore$default(this, paperId, studentUid, reviewed, false, 8);
    }

    // Bit 8 of the mask means isShowDialog was not given and defaults to true
    public static void requestScore$default(RequestCorrectViewModel requestCorrectViewModel, int paperId, int studentUid, boolean reviewed, boolean isShowDialog, int mask) {
        if ((mask & 8) != 0) {
            isShowDialog = true;
        }
        // A null view model fails here with NullPointerException before any request is built.
        Objects.requireNonNull(requestCorrectViewModel);
        // Packs the paper id, student uid and reviewed flag into a RequestScoreBlock and names
        // markInfoResult as the LiveData that receives the ResultState, together with a fixed
        // loading message.
        BaseViewModelExtKt.request(requestCorrectViewModel, new RequestScoreBlock(paperId, studentUid, reviewed, null), requestCorrectViewModel.markInfoResult, isShowDialog, "\u8bf7\u6c42\u5206\u6570\u4e2d...");
    }
}
