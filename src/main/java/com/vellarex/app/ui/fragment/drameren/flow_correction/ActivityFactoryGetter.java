/*
 * Resolved only when invoke runs, not at construction; requireActivity throws
 * IllegalStateException if the fragment is not attached then.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the default ViewModel factory of the activity hosting the fragment.
 */
public final class ActivityFactoryGetter
        extends Lambda
        implements Function0 {

    @Override
    public Object invoke() {
        ComponentActivity activity = fragment.requireActivity();
        return activity.getDefaultViewModelProviderFactory();
    }

    public ActivityFactoryGetter(Fragment fragment) {
        // Lambda takes the arity, and zero matches the no-argument invoke of Function0.
        super(0);
        this.fragment = fragment;
    }

    public final Fragment fragment;
}
