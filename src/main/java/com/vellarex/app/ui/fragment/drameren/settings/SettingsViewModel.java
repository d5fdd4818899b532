/*
 * View model whose state is a lazily created MutableLiveData of Event<Boolean> values, built by
 * LiveDataFactory on the first getStatusLiveData call and reused after that. The constructor takes
 * SharedPreferences so SettingsViewModelFactory can build it.
 */
package com.vellarex.app.ui.fragment.drameren.settings;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.Event;

import kotlin.Lazy;
import kotlin.LazyKt;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class SettingsViewModel extends BaseViewModel {

  /**
   * Lazily created live data.
   */
  private final Lazy statusLiveData = LazyKt.lazy(LiveDataFactory.INSTANCE);

  /**
   * The last pattern switch made on the settings screen.
   */
  public final MutableLiveData<Event<Boolean>> getStatusLiveData() {
    // Unchecked cast of the raw MutableLiveData from the lazy; every call returns that same
    // instance.
    return (MutableLiveData<Event<Boolean>>) statusLiveData.getValue();
  }

  public SettingsViewModel(@NonNull SharedPreferences sharedPreferences) {
    super();
  }

}
