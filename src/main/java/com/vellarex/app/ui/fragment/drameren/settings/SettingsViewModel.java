package com.vellarex.app.ui.fragment.drameren.settings;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import kotlin.LazyKt;

import kotlin.Lazy;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * Built through SettingsViewModelFactory, which supplies the SharedPreferences argument.
 */
public final class SettingsViewModel extends BaseViewModel {

  /**
   * Lazily created live data.
   */
  public final Lazy statusLiveData = LazyKt.lazy(LiveDataFactory.INSTANCE);

  public SettingsViewModel(@NonNull SharedPreferences sharedPreferences) {
    super();
  }

}
