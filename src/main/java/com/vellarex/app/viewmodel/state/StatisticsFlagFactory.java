/*
 * A shared zero-argument function object that StatisticsViewModel's loading Lazy calls to build
 * its flag LiveData.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StatisticsFlagFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final StatisticsFlagFactory instance = new StatisticsFlagFactory();

    public StatisticsFlagFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Boolean> invoke() {
        // Starts at false, so an observer gets false right away.
        return new MutableLiveData<>(Boolean.FALSE);
    }
}
