/*
 * A shared zero-argument function object building the StudentSelection LiveData that
 * StatisticsViewModel maps to an index.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StatisticsSelectionFactory extends Lambda<MutableLiveData<StatisticsViewModel.StudentSelection>> implements Function0<MutableLiveData<StatisticsViewModel.StudentSelection>> {
    public static final StatisticsSelectionFactory instance = new StatisticsSelectionFactory();

    public StatisticsSelectionFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<StatisticsViewModel.StudentSelection> invoke() {
        // Holds no value at first, so indexLiveData computes nothing until a selection is set.
        return new MutableLiveData<>();
    }
}
