/*
 * Holds the four integer IDs this navigation action carries: classId, paperId, studentId and
 * subjectId. Chained setters store each ID in the public arguments map and return this. All four
 * getters read through idOrZero, so an absent key and a stored null both read 0. getArguments
 * copies every key into a Bundle, writing 0 for any absent one, and getActionId gives the action
 * resource. equals compares presence and then value for each ID in turn, then the action ID, and
 * hashCode combines the four IDs with the action ID.
 */
package com.vellarex.app.ui.fragment.drameren;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.drameren.main.DrameRenPlaceholder;
import com.vellarex.app.R;

import java.util.HashMap;

public class DrameRenFragmentDirections$ActionDrameRenFragmentToStatisticsFragment implements
    NavDirections {
  public final HashMap arguments = new HashMap();

  private DrameRenFragmentDirections$ActionDrameRenFragmentToStatisticsFragment() {
  }

  /**
   * Leaves the map empty, so all four IDs read 0 until their setters run.
   */
  public DrameRenFragmentDirections$ActionDrameRenFragmentToStatisticsFragment(
      DrameRenPlaceholder photo) {
    this();
  }

  public int getClassId() {
    // Each getter yields 0 for a missing entry, matching the default that getArguments writes.
    return idOrZero("classId");
  }

  public int getPaperId() {
    return idOrZero("paperId");
  }

  public int getStudentId() {
    return idOrZero("studentId");
  }

  public int getSubjectId() {
    return idOrZero("subjectId");
  }

  /**
   * Single map read shared by the four getters. A stored value that is not an Integer fails the
   * cast with ClassCastException. A null value can only get there by a direct put, and it reads as
   * 0, the same as a missing key.
   */
  private int idOrZero(String key) {
    Object value = arguments.get(key);
    return value == null ? 0 : (int) value;
  }

  @NonNull
  public DrameRenFragmentDirections$ActionDrameRenFragmentToStatisticsFragment setClassId(int classId) {
    // The int is autoboxed to an Integer, the type that idOrZero and getArguments cast back to.
    arguments.put("classId", classId);
    return this;
  }

  @NonNull
  public DrameRenFragmentDirections$ActionDrameRenFragmentToStatisticsFragment setPaperId(int paperId) {
    arguments.put("paperId", paperId);
    return this;
  }

  @NonNull
  public DrameRenFragmentDirections$ActionDrameRenFragmentToStatisticsFragment setStudentId(int studentId) {
    arguments.put("studentId", studentId);
    return this;
  }

  @NonNull
  public DrameRenFragmentDirections$ActionDrameRenFragmentToStatisticsFragment setSubjectId(int subjectId) {
    arguments.put("subjectId", subjectId);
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
    DrameRenFragmentDirections$ActionDrameRenFragmentToStatisticsFragment that = (DrameRenFragmentDirections$ActionDrameRenFragmentToStatisticsFragment) object;
    // Each ID is checked for presence and then value. An explicit 0 therefore differs from an
    // unset ID, even though getArguments writes 0 for both.
    if (arguments.containsKey("classId") != that.arguments.containsKey("classId")) {
      return false;
    }
    if (getClassId() != that.getClassId()) {
      return false;
    }
    if (arguments.containsKey("paperId") != that.arguments.containsKey("paperId")) {
      return false;
    }
    if (getPaperId() != that.getPaperId()) {
      return false;
    }
    if (arguments.containsKey("studentId") != that.arguments.containsKey("studentId")) {
      return false;
    }
    if (getStudentId() != that.getStudentId()) {
      return false;
    }
    if (arguments.containsKey("subjectId") != that.arguments.containsKey("subjectId")) {
      return false;
    }
    if (getSubjectId() != that.getSubjectId()) {
      return false;
    }
    return getActionId() == that.getActionId();
  }

  @Override
  public int getActionId() {
    return R.id.action_drameRenFragment_to_statisticsFragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // This checks containsKey rather than calling idOrZero. A key mapped to null reaches the
    // unboxing cast and throws NullPointerException, whereas the getters read it as 0.
    if (arguments.containsKey("classId")) {
      int classId = (int) arguments.get("classId");
      __result.putInt("classId", classId);
    } else {
      __result.putInt("classId", (int) 0);
    }
    if (arguments.containsKey("paperId")) {
      int paperId = (int) arguments.get("paperId");
      __result.putInt("paperId", paperId);
    } else {
      __result.putInt("paperId", (int) 0);
    }
    if (arguments.containsKey("studentId")) {
      int studentId = (int) arguments.get("studentId");
      __result.putInt("studentId", studentId);
    } else {
      __result.putInt("studentId", (int) 0);
    }
    if (arguments.containsKey("subjectId")) {
      int subjectId = (int) arguments.get("subjectId");
      __result.putInt("subjectId", subjectId);
    } else {
      __result.putInt("subjectId", (int) 0);
    }
    return __result;
  }

  @Override
  public int hashCode() {
    int __result = 1;
    // Example: classId 1, paperId 2, studentId 3 and subjectId 4 give 32, then 994, then 30817,
    // then 955331, and finally 29615261 plus the action ID. Int arithmetic wraps silently on
    // overflow.
    __result = 31 * __result + getClassId();
    __result = 31 * __result + getPaperId();
    __result = 31 * __result + getStudentId();
    __result = 31 * __result + getSubjectId();
    __result = 31 * __result + getActionId();
    return __result;
  }

  @Override
  public String toString() {
    return "ActionDrameRenFragmentToStatisticsFragment(actionId=" + getActionId() + "){"
        + "classId=" + getClassId()
        + ", paperId=" + getPaperId()
        + ", studentId=" + getStudentId()
        + ", subjectId=" + getSubjectId()
        + "}";
  }
}
