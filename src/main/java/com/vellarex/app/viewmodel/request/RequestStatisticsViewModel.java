package com.vellarex.app.viewmodel.request;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.drameren.PaperMark;

import app.network.api.DrameRenApiProvider;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * A paper's marks for a class (statistics, ranking, wrong questions), shared by the statistics
 * screen and its two tabs.
 */
public final class RequestStatisticsViewModel extends BaseViewModel {
    public final MutableLiveData<ResultState<PaperMark>> paperMarkLiveData = new MutableLiveData<>();

    /**
     * markType is 1 while the scoring pattern is on, else 0.
     */
    public final void classMark(int paperId, int classId, boolean pattern) {
        BaseViewModelExtKt.request(this,
                continuation -> DrameRenApiProvider.getDrameRenApi().getClassMark(paperId, classId, pattern ? 1 : 0, continuation),
                paperMarkLiveData, false, "获取统计中...");
    }
}
