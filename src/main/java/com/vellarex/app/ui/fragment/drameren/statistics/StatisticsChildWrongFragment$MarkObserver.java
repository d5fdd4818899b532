/*
 * Passes each change of the class's paper-mark result to parseState, which sends a success to
 * WrongQuestionsHandler for the wrong-questions tab.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.Observer;

import com.vellarex.app.data.model.bean.drameren.PaperMark;

import app.ui.fragment.drameren.statistics.observer.WrongQuestionsHandler;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * The class's marks for the paper fill the list of the most often wrong questions.
 */
public final class StatisticsChildWrongFragment$MarkObserver implements Observer<ResultState<PaperMark>> {
    public final StatisticsChildWrongFragment fragment;

    public StatisticsChildWrongFragment$MarkObserver(StatisticsChildWrongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ResultState<PaperMark> resultState) {
        // No error handler is given, so a failed request is left to the parent screen's observer
        // of the same LiveData.
        BaseViewModelExtKt.parseState(fragment, resultState, new WrongQuestionsHandler(this));
    }
}
