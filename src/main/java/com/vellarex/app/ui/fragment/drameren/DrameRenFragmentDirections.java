/*
 * Static factories for the three navigation actions that leave drameRenFragment. Each call returns
 * a new action object built with a null argument, so no two callers share an instance. The private
 * constructor keeps the class from being instantiated.
 */
package com.vellarex.app.ui.fragment.drameren;

import androidx.annotation.NonNull;

/**
 * Factories for the actions of drameRenFragment, as Safe Args names them.
 */
public class DrameRenFragmentDirections {
  private DrameRenFragmentDirections() {
  }

  @NonNull
  public static DrameRenFragmentDirections$ActionDrameRenFragmentToStatisticsFragment actionDrameRenFragmentToStatisticsFragment() {
    return new DrameRenFragmentDirections$ActionDrameRenFragmentToStatisticsFragment(null);
  }

  @NonNull
  public static DrameRenFragmentDirections$ActionDrameRenFragmentToFlowSubjectFragment actionDrameRenFragmentToFlowSubjectFragment() {
    return new DrameRenFragmentDirections$ActionDrameRenFragmentToFlowSubjectFragment(null);
  }

  @NonNull
  public static DrameRenFragmentDirections$ActionDrameRenFragmentToBleWriteFragment2 actionDrameRenFragmentToBleWriteFragment2() {
    return new DrameRenFragmentDirections$ActionDrameRenFragmentToBleWriteFragment2(null);
  }
}
