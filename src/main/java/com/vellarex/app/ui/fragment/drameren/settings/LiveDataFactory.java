/*
 * Zero-argument function that builds a new, empty MutableLiveData on each call; SettingsViewModel
 * hands the shared INSTANCE to LazyKt.lazy, so only the first call matters there.
 */
package com.vellarex.app.ui.fragment.drameren.settings;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the live data held lazily by SettingsViewModel.
 */
public final class LiveDataFactory extends Lambda implements Function0 {

  public static final LiveDataFactory INSTANCE = new LiveDataFactory();

  @Override
  public final Object invoke() {
    return new MutableLiveData();
  }

  public LiveDataFactory() {
    super(0);
  }
}
