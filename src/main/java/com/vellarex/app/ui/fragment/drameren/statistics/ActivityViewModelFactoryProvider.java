/*
 * Supplies, on each call, the default view-model factory of the activity that hosts the given
 * fragment. The fragment-side lazy lookup in StudentMarkItemFragment uses it, so activity-scoped
 * view models are built with that factory.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda implements Function0 {
  public ActivityViewModelFactoryProvider(Fragment $receiver) {
    super(0);
    this.$this_activityViewModels = $receiver;
  }

  @Override
  public final ViewModelProvider.Factory invoke() {
    // The activity is looked up at call time, not at construction. requireActivity throws
    // IllegalStateException while the fragment is detached.
    ComponentActivity activity = this.$this_activityViewModels.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    return activity.getDefaultViewModelProviderFactory();
  }

    public final Fragment $this_activityViewModels;
}
