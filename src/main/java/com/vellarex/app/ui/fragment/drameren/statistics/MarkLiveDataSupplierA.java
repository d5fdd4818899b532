/*
 * Each invoke returns a new, empty MutableLiveData. StudentMarkViewModel gives INSTANCE to a
 * Kotlin lazy, so markLiveData is made once, on its first getValue, by whichever caller reads it
 * first.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MarkLiveDataSupplierA extends Lambda implements Function0 {
    public static final MarkLiveDataSupplierA INSTANCE = new MarkLiveDataSupplierA();

    public MarkLiveDataSupplierA() {
        super(0);
    }

    @Override
    public final MutableLiveData invoke() {
        return new MutableLiveData();
    }
}
