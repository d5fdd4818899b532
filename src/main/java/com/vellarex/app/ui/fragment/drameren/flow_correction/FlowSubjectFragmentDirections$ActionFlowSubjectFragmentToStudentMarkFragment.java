/*
 * Builds the navigation request for a third action, with the same four arguments and defaults as
 * the other type-carrying action but its own action id. Argument values sit in a public untyped
 * map keyed by name. getArguments turns them into a complete Bundle, putting PERSONAL or 0 in
 * place of any key that is absent. The typed getters, equals, hashCode and toString all read that
 * same map.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vellarex.app.R;
import com.vellarex.app.data.model.enums.MarkTypeEnum;

import app.drameren.flowcorrection.listeners.EmptyMarker;

import java.io.Serializable;
import java.util.HashMap;

public class FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToStudentMarkFragment implements NavDirections {
  public final HashMap arguments = new HashMap<>();

  @SuppressWarnings("unchecked")
  private FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToStudentMarkFragment() {
  }

  /**
   * The marker only gives outside code a way to reach the private constructor, and nothing from it
   * is stored.
   */
  public FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToStudentMarkFragment(EmptyMarker marker) {
    this();
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("type")) {
      MarkTypeEnum type = (MarkTypeEnum) arguments.get("type");
      // A null type goes to putParcelable, which keeps the key with a null value. A non-null type
      // uses Parcelable when MarkTypeEnum implements it and otherwise Serializable.
      if (Parcelable.class.isAssignableFrom(MarkTypeEnum.class) || type == null) {
        __outBundle.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(MarkTypeEnum.class)) {
        __outBundle.putSerializable("type", (Serializable) Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(MarkTypeEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // When no type was put, the Bundle gets PERSONAL so the receiving side always has a type.
      __outBundle.putSerializable("type", MarkTypeEnum.PERSONAL);
    }
    if (arguments.containsKey("classId")) {
      // This unboxing throws NullPointerException if classId maps to null; the 0 default covers
      // only a missing key.
      int classId = (Integer) arguments.get("classId");
      __outBundle.putInt("classId", classId);
    } else {
      __outBundle.putInt("classId", 0);
    }
    if (arguments.containsKey("studentUid")) {
      int studentUid = (Integer) arguments.get("studentUid");
      __outBundle.putInt("studentUid", studentUid);
    } else {
      __outBundle.putInt("studentUid", 0);
    }
    if (arguments.containsKey("paperId")) {
      int paperId = (Integer) arguments.get("paperId");
      __outBundle.putInt("paperId", paperId);
    } else {
      __outBundle.putInt("paperId", 0);
    }
    return __outBundle;
  }

  @Override
  public int getActionId() {
    return R.id.action_flowSubjectFragment_to_studentMarkFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MarkTypeEnum getType() {
    // The getter reads the map with no fallback, so it returns null when type was never put, even
    // though the Bundle would hold PERSONAL.
    return (MarkTypeEnum) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  public int getClassId() {
    // Both a missing key and a null value give 0, for example on a freshly built instance.
    return arguments.get("classId") != null ? (int) arguments.get("classId") : 0;
  }

  @SuppressWarnings("unchecked")
  public int getStudentUid() {
    return arguments.get("studentUid") != null ? (int) arguments.get("studentUid") : 0;
  }

  @SuppressWarnings("unchecked")
  public int getPaperId() {
    return arguments.get("paperId") != null ? (int) arguments.get("paperId") : 0;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToStudentMarkFragment that = (FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToStudentMarkFragment) object;
    // Two instances are equal only when the same keys are present and the getter values match.
    // Having type absent on one side and present on the other is enough to make them unequal.
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    if (arguments.containsKey("classId") != that.arguments.containsKey("classId")) {
      return false;
    }
    if (getClassId() != that.getClassId()) {
      return false;
    }
    if (arguments.containsKey("studentUid") != that.arguments.containsKey("studentUid")) {
      return false;
    }
    if (getStudentUid() != that.getStudentUid()) {
      return false;
    }
    if (arguments.containsKey("paperId") != that.arguments.containsKey("paperId")) {
      return false;
    }
    if (getPaperId() != that.getPaperId()) {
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
    // A null type adds 0. For an empty map this gives 31, 961, 29791, 923521, and finally 28629151
    // plus this action's id.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + getClassId();
    result = 31 * result + getStudentUid();
    result = 31 * result + getPaperId();
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionFlowSubjectFragmentToStudentMarkFragment(actionId=" + getActionId() + "){"
        + "type=" + getType()
        + ", classId=" + getClassId()
        + ", studentUid=" + getStudentUid()
        + ", paperId=" + getPaperId()
        + "}";
  }
}
