/*
 * ViewModelProvider factory that builds a SettingsViewModel from the SharedPreferences given at
 * construction.
 */
package com.vellarex.app.ui.fragment.drameren.settings;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class SettingsViewModelFactory implements ViewModelProvider.Factory {

  public final SharedPreferences sharedPreferences;

  public SettingsViewModelFactory(@NonNull SharedPreferences sharedPreferences) {
    super();
    this.sharedPreferences = sharedPreferences;
  }

  @NonNull
  @Override
  public final  <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // modelClass is not checked; the result is always a new SettingsViewModel cast to T.
    return (T) new SettingsViewModel(this.sharedPreferences);
  }
}
