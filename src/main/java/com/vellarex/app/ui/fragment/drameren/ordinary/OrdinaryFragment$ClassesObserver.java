/*
 * Passes each change of the class-and-subject result to parseState, which sends a success to
 * ClassSubjectsHandler and an error to AppErrorHandler. The observer only holds the fragment and
 * keeps no state of its own.
 */
package com.vellarex.app.ui.fragment.drameren.ordinary;

import androidx.lifecycle.Observer;

import com.vellarex.app.data.model.bean.drameren.ClassesSubject;

import app.drameren.ordinary.AppErrorHandler;
import app.drameren.ordinary.ClassSubjectsHandler;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * The teacher's classes: each becomes a tab and a paper page; a failure shows its message.
 */
public final class OrdinaryFragment$ClassesObserver implements Observer<ResultState<ClassesSubject>> {
    public final OrdinaryFragment fragment;

    public OrdinaryFragment$ClassesObserver(OrdinaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ResultState<ClassesSubject> resultState) {
        // Both handlers receive this observer, so they reach the fragment through its field.
        BaseViewModelExtKt.parseState(fragment, resultState, new ClassSubjectsHandler(this), new AppErrorHandler(this));
    }
}
