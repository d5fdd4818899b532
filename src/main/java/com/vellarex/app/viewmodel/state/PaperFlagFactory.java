/*
 * A shared zero-argument function object that PaperViewModel's loading Lazy calls once to build
 * its flag.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaperFlagFactory extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
    public static final PaperFlagFactory instance = new PaperFlagFactory();

    public PaperFlagFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<Boolean> invoke() {
        // The flag starts at false, so observers first see not-loading.
        return new MutableLiveData<>(Boolean.FALSE);
    }
}
