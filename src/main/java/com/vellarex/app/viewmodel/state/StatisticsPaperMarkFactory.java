/*
 * A shared zero-argument function object that builds the PaperMark LiveData behind
 * StatisticsViewModel.getPaperMarkLiveData.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.drameren.PaperMark;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StatisticsPaperMarkFactory extends Lambda<MutableLiveData<PaperMark>> implements Function0<MutableLiveData<PaperMark>> {
    public static final StatisticsPaperMarkFactory instance = new StatisticsPaperMarkFactory();

    public StatisticsPaperMarkFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<PaperMark> invoke() {
        // Each call returns a new empty LiveData, so view models using the shared instance never
        // share marks.
        return new MutableLiveData<>();
    }
}
