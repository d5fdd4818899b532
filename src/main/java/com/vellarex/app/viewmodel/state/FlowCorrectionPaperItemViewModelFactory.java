package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Creates view models reflectively through their public no-arg constructor.
 */
public final class FlowCorrectionPaperItemViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // The requested class must declare a public no-arg constructor, or
            // NoSuchMethodException is thrown.
            return (T) modelClass.getConstructor().newInstance();
        } catch (Throwable throwable) {
            // Checked reflection exceptions come out unwrapped, not inside a RuntimeException.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the reflection exception as is, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
