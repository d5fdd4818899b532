/*
 * Replaces the default fragment navigator of a navigation host with FragmentNavigatorHideShow,
 * which gets this fragment's context, its child fragment manager and the id of the container that
 * destinations are placed in.
 */
package com.vellarex.app.app.navigation;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.fragment.ktx.R;

public final class NavHostFragmentHideShow extends NavHostFragment {
   @Override
   public Navigator<? extends FragmentNavigator.Destination> createFragmentNavigator() {
      Context context = this.requireContext();
      FragmentManager childFragmentManager = this.getChildFragmentManager();
      int id = this.getId();
      int finalId;
      // Fall back to the default container id when this fragment has no usable id
      if (id != 0 && id != -1) {
         finalId = id;
      } else {
         finalId = R.id.nav_host_fragment_container;
      }

      return new FragmentNavigatorHideShow(context, childFragmentManager, finalId);
   }
}
