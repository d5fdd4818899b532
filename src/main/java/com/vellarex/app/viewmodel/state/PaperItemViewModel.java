/*
 * Holds a paging Flow of Paper items; the field is null until it is assigned.
 */
package com.vellarex.app.viewmodel.state;

import androidx.paging.PagingData;

import com.vellarex.app.data.model.bean.drameren.Paper;

import kotlinx.coroutines.flow.Flow;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class PaperItemViewModel extends BaseViewModel {
    public Flow<PagingData<Paper>> pagingFlow;
}
