/*
 * Settings screen that wires its toolbar to navigation, then fills its page frame with one child
 * fragment chosen from the navigation arguments. The args are read through navArgs, which parses
 * the fragment's bundle via NavArgsProvider and SettingsFragmentArgs; a role of "student" shows
 * SettingsStudentFragment, and any other role shows SettingsPreferenceFragment carrying the mark
 * type.
 */
package com.vellarex.app.ui.fragment.drameren.settings;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavArgsLazy;

import com.vellarex.app.R;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.databinding.SettingsFragmentBinding;
import com.vellarex.app.ui.base.BaseFragment2;
import com.vellarex.app.viewmodel.state.DrameRenViewModel;

import app.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SettingsFragment extends BaseFragment2<DrameRenViewModel, SettingsFragmentBinding> {

  /**
   * Parsed on first getValue; reading it while the fragment has no arguments throws from
   * NavArgsProvider.
   */
  public final NavArgsLazy navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(SettingsFragmentArgs.class),
      new NavArgsProvider(this));

  @Override
  public int layoutId() {
    return R.layout.settings_fragment;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    Toolbar toolbar = getMDatabind().toolbar;
    AppUtils.setupWithNavController(this, toolbar);

    // Students get their own settings page; everyone else gets the preferences for the mark type
    FragmentTransaction transaction;
    // Role defaults to "teacher" when the bundle omits it, so a missing role lands in the else
    // branch.
    if (Intrinsics.areEqual(((SettingsFragmentArgs) navArgs.getValue()).getRole(), "student")) {
      transaction = getChildFragmentManager().beginTransaction()
          .replace(R.id.page_frame, new SettingsStudentFragment());
    } else {
      FragmentTransaction childTransaction = getChildFragmentManager().beginTransaction();
      // The mark type defaults to PERSONAL when the arguments leave it out.
      MarkTypeEnum type = ((SettingsFragmentArgs) navArgs.getValue()).getType();
      Fragment fragment = new SettingsPreferenceFragment();
      Bundle arguments = new Bundle();
      arguments.putSerializable("type", type);
      fragment.setArguments(arguments);
      transaction = childTransaction.replace(R.id.page_frame, fragment);
    }
    // commitNow runs the replace synchronously, so the child is in place when initView returns;
    // such a transaction cannot also be added to the back stack.
    transaction.commitNow();
  }

}
