/*
 * Passes each change of the class's paper-mark result to parseState, which sends a success to
 * PaperMarkHandler to fill the ranking tab.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.Observer;

import com.vellarex.app.data.model.bean.drameren.PaperMark;

import app.ui.fragment.drameren.statistics.observer.PaperMarkHandler;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * The class's marks for the paper fill the student ranking.
 */
public final class StatisticsChildMarkFragment$MarkObserver implements Observer<ResultState<PaperMark>> {
    public final StatisticsChildMarkFragment fragment;

    public StatisticsChildMarkFragment$MarkObserver(StatisticsChildMarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ResultState<PaperMark> resultState) {
        // No error handler is given, so a failure is not handled here.
        // StatisticsFragment$MarkObserver handles it on the same shared LiveData.
        BaseViewModelExtKt.parseState(fragment, resultState, new PaperMarkHandler(this));
    }
}
