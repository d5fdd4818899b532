/*
 * Resolved only when invoke runs; requireActivity throws IllegalStateException if the fragment is
 * not attached at that moment.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the ViewModelStore of the activity hosting the fragment.
 */
public final class ActivityStoreGetter
        extends Lambda
        implements Function0 {
    @Override
    public Object invoke() {
        ViewModelStore store = fragment.requireActivity().getViewModelStore();
        return store;
    }

    public ActivityStoreGetter(Fragment fragment) {
        // Arity zero matches the no-argument invoke of Function0.
        super(0);
        this.fragment = fragment;
    }

    public final Fragment fragment;
}
