/*
 * Carries two ints for one navigation action, gradeId and paperId, kept in the public arguments
 * map. The chained setters write them there and return this. getArguments copies each entry into a
 * Bundle as an int, using 0 for an absent key, and getActionId supplies the action resource.
 * equals checks each key's presence and value and then the action ID. hashCode folds the two
 * values and the action ID with the usual 31 multiplier.
 */
package com.vellarex.app.ui.fragment.drameren;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.drameren.main.DrameRenPlaceholder;
import com.vellarex.app.R;

import java.util.HashMap;

public class DrameRenFragmentDirections$ActionDrameRenFragmentToFlowSubjectFragment implements
    NavDirections {
  public final HashMap arguments = new HashMap();

  private DrameRenFragmentDirections$ActionDrameRenFragmentToFlowSubjectFragment() {
  }

  /**
   * Leaves the map empty, so both IDs read 0 until their setters run.
   */
  public DrameRenFragmentDirections$ActionDrameRenFragmentToFlowSubjectFragment(
      DrameRenPlaceholder photo) {
    this();
  }

  public int getGradeId() {
    // The entry must hold an Integer. A missing key reads as 0, as in getArguments, and equals,
    // hashCode and toString all depend on it.
    return arguments.get("gradeId") != null ? (int) arguments.get("gradeId") : 0;
  }

  /**
   * A missing entry and an explicit 0 both read 0 here; only equals tells them apart, through
   * containsKey.
   */
  public int getPaperId() {
    return arguments.get("paperId") != null ? (int) arguments.get("paperId") : 0;
  }

  @NonNull
  public DrameRenFragmentDirections$ActionDrameRenFragmentToFlowSubjectFragment setGradeId(int gradeId) {
    arguments.put("gradeId", gradeId);
    return this;
  }

  @NonNull
  public DrameRenFragmentDirections$ActionDrameRenFragmentToFlowSubjectFragment setPaperId(int paperId) {
    arguments.put("paperId", paperId);
    return this;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    DrameRenFragmentDirections$ActionDrameRenFragmentToFlowSubjectFragment that = (DrameRenFragmentDirections$ActionDrameRenFragmentToFlowSubjectFragment) object;
    // Presence is compared per key. If one object has setGradeId(0) and the other has no gradeId
    // entry, they are unequal.
    if (arguments.containsKey("gradeId") != that.arguments.containsKey("gradeId")) {
      return false;
    }
    if (getGradeId() != that.getGradeId()) {
      return false;
    }
    if (arguments.containsKey("paperId") != that.arguments.containsKey("paperId")) {
      return false;
    }
    if (getPaperId() != that.getPaperId()) {
      return false;
    }
    return getActionId() == that.getActionId();
  }

  @Override
  public int getActionId() {
    return R.id.action_drameRenFragment_to_flowSubjectFragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("gradeId")) {
      // The cast unboxes the stored Integer. A value of another type put straight into the public
      // map throws ClassCastException here.
      int gradeId = (int) arguments.get("gradeId");
      __result.putInt("gradeId", gradeId);
    } else {
      __result.putInt("gradeId", (int) 0);
    }
    if (arguments.containsKey("paperId")) {
      int paperId = (int) arguments.get("paperId");
      __result.putInt("paperId", paperId);
    } else {
      __result.putInt("paperId", (int) 0);
    }
    return __result;
  }

  @Override
  public int hashCode() {
    int __result = 1;
    // Example: gradeId 2 and paperId 7 give 31+2=33, then 33*31+7=1030, then 1030*31 plus the
    // action ID.
    __result = 31 * __result + getGradeId();
    __result = 31 * __result + getPaperId();
    __result = 31 * __result + getActionId();
    return __result;
  }

  @Override
  public String toString() {
    return "ActionDrameRenFragmentToFlowSubjectFragment(actionId=" + getActionId() + "){"
        + "gradeId=" + getGradeId()
        + ", paperId=" + getPaperId()
        + "}";
  }
}
