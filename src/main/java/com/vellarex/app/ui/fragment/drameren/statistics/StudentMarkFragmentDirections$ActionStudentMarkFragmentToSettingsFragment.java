/*
 * Navigation action from the student-mark screen to the settings screen, carrying a mark type and
 * a role. getArguments turns them into the Bundle sent with the action id from the navigation
 * graph. Nothing in this class fills the argument map, so getArguments falls back to PERSONAL and
 * "teacher" for absent keys. The getters read the map alone, without those defaults. equals and
 * hashCode cover type, role and action id.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vellarex.app.R;
import com.vellarex.app.data.model.enums.MarkTypeEnum;

import app.ui.fragment.drameren.statistics.observer.StudentMarkPlaceholder;

import java.io.Serializable;
import java.util.HashMap;

public class StudentMarkFragmentDirections$ActionStudentMarkFragmentToSettingsFragment implements NavDirections {
  /**
   * Keys are "type" and "role". Whether a key is present decides if getArguments uses its value or
   * the default.
   */
  public final HashMap arguments = new HashMap();

  private StudentMarkFragmentDirections$ActionStudentMarkFragmentToSettingsFragment() {
  }

  // The marker argument only gives other classes access to the private constructor
  public StudentMarkFragmentDirections$ActionStudentMarkFragmentToSettingsFragment(StudentMarkPlaceholder placeholder) {
    this();
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      MarkTypeEnum type = (MarkTypeEnum) arguments.get("type");
      // A null stored type goes through the Parcelable branch, since casting null succeeds for
      // either type.
      if (Parcelable.class.isAssignableFrom(MarkTypeEnum.class) || type == null) {
        __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(MarkTypeEnum.class)) {
        __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(MarkTypeEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The default type PERSONAL matches the one StudentMarkFragmentArgs.fromBundle applies when
      // "type" is missing.
      __result.putSerializable("type", MarkTypeEnum.PERSONAL);
    }
    if (arguments.containsKey("role")) {
      String role = (String) arguments.get("role");
      __result.putString("role", role);
    } else {
      // Without a stored role, the settings screen receives "teacher".
      __result.putString("role", "teacher");
    }
    return __result;
  }

  @Override
  public int getActionId() {
    // The destination comes from the graph's action with this id, not from anything in this class.
    return R.id.action_studentMarkFragment_to_settingsFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getRole() {
    return (String) arguments.get("role");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MarkTypeEnum getType() {
    return (MarkTypeEnum) arguments.get("type");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    StudentMarkFragmentDirections$ActionStudentMarkFragmentToSettingsFragment that = (StudentMarkFragmentDirections$ActionStudentMarkFragmentToSettingsFragment) object;
    // As in StudentMarkFragmentArgs, each key is compared first by presence and then by value.
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    if (arguments.containsKey("role") != that.arguments.containsKey("role")) {
      return false;
    }
    if (getRole() != null ? !getRole().equals(that.getRole()) : that.getRole() != null) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    // A missing role adds 0. The constant action id is still mixed in last, mirroring its check in
    // equals.
    result = 31 * result + (getRole() != null ? getRole().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // The output names the action by its short inner name and shows the id followed by both
    // argument values.
    return "ActionStudentMarkFragmentToSettingsFragment(actionId=" + getActionId() + "){"
        + "type=" + getType()
        + ", role=" + getRole()
        + "}";
  }
}
