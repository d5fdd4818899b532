/*
 * Zero-argument function that gives createViewModelLazy the activity's ViewModelStore. This scopes
 * the resulting view model to the activity rather than to this fragment, so it outlives fragment
 * recreation while the activity lives.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the hosting activity's ViewModelStore.
 */
public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

  public final Fragment fragment;

  @Override
  public final ViewModelStore invoke() {
    // Called on first use of the lazy; the fragment must be attached by then, or requireActivity
    // throws.
    FragmentActivity activity = this.fragment.requireActivity();
    ViewModelStore store = activity.getViewModelStore();
    return store;
  }

  public ViewModelStoreProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
