/*
 * Passes each change of the class's paper-mark result to parseState, which sends a success to
 * StatisticsMarkHandler and a failure to StatisticsErrorHandler.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.Observer;

import com.vellarex.app.data.model.bean.drameren.PaperMark;

import app.ui.fragment.drameren.statistics.observer.StatisticsErrorHandler;
import app.ui.fragment.drameren.statistics.observer.StatisticsMarkHandler;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * The class's marks for the paper: shown in the header, or the error state on failure.
 */
public final class StatisticsFragment$MarkObserver implements Observer<ResultState<PaperMark>> {
    public final StatisticsFragment fragment;

    public StatisticsFragment$MarkObserver(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ResultState<PaperMark> resultState) {
        // Unlike the two tab observers, this one passes an error handler, so a failed mark request
        // is handled at the level of the whole screen.
        BaseViewModelExtKt.parseState(fragment, resultState, new StatisticsMarkHandler(this), new StatisticsErrorHandler(this));
    }
}
