/*
 * Supplies, on each call, the ViewModelStore of the activity hosting the given fragment. View
 * models looked up through it therefore belong to the activity and are shared by every fragment
 * that uses the same store and class.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
  public ActivityViewModelStoreProvider(Fragment $receiver) {
    super(0);
    this.$this_activityViewModels = $receiver;
  }

  @Override
  public final ViewModelStore invoke() {
    FragmentActivity activity = this.$this_activityViewModels.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    // The lookup happens per call because a fragment has no activity until it is attached. The
    // constructor only keeps the fragment.
    ViewModelStore store = activity.getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
    return store;
  }

    public final Fragment $this_activityViewModels;
}
