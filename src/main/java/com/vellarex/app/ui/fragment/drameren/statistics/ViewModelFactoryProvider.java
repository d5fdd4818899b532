/*
 * Zero-argument function that returns the hosting activity's default view model factory;
 * StatisticsChildWrongFragment pairs it with ViewModelStoreProvider in createViewModelLazy.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider.Factory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<Factory> implements Function0<Factory> {


  public final Fragment fragment;

  @Override
  public final Factory invoke() {
    // requireActivity throws IllegalStateException when the fragment is not attached to an
    // activity.
    ComponentActivity activity = this.fragment.requireActivity();
    return activity.getDefaultViewModelProviderFactory();
  }

  public ViewModelFactoryProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
