/*
 * Builds the navigation request for one action from a public untyped map holding up to four
 * arguments: type, classId, studentUid and paperId. getArguments copies that map into a Bundle and
 * writes a default for any key the map lacks, PERSONAL for type and 0 for each int, so the Bundle
 * always carries all four keys. The typed getters read the map directly and apply only their own
 * fallbacks. equals, hashCode and toString are built from those getters plus the action id.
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

public class FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToCorrectFragment implements NavDirections {
  /**
   * Keys are the argument names used below. A present value must be an Integer for the three id
   * keys and a MarkTypeEnum for type, or the casts in getArguments and the getters throw
   * ClassCastException.
   */
  public final HashMap arguments = new HashMap<>();

  @SuppressWarnings("unchecked")
  private FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToCorrectFragment() {
  }

  // The marker argument only makes the private constructor reachable from outside.
  public FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToCorrectFragment(EmptyMarker marker) {
    // Nothing from the marker is kept, so the instance starts with an empty map and every getter
    // returns its empty-map result until keys are put.
    this();
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("type")) {
      MarkTypeEnum type = (MarkTypeEnum) arguments.get("type");
      // A null type takes the putParcelable branch, so the key is still written, with a null
      // value. A non-null value is stored through whichever interface MarkTypeEnum implements,
      // with Parcelable checked first.
      if (Parcelable.class.isAssignableFrom(MarkTypeEnum.class) || type == null) {
        __outBundle.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(MarkTypeEnum.class)) {
        __outBundle.putSerializable("type", (Serializable) Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(MarkTypeEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Because putSerializable accepts PERSONAL, MarkTypeEnum is Serializable, and the receiver
      // always finds a type key.
      __outBundle.putSerializable("type", MarkTypeEnum.PERSONAL);
    }
    if (arguments.containsKey("classId")) {
      // Only an absent key gets the 0 default below. A key that is present but mapped to null
      // makes this unboxing throw NullPointerException.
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
    return R.id.action_flowSubjectFragment_to_correctFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MarkTypeEnum getType() {
    // This getter has no PERSONAL fallback; with no type in the map it returns null, unlike
    // getArguments.
    return (MarkTypeEnum) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  public int getClassId() {
    // An absent key and a key mapped to null both read as 0 here, so this getter never throws on
    // null.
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
    FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToCorrectFragment that = (FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToCorrectFragment) object;
    // Each argument's presence is checked before its value. An instance with no classId key and
    // one with classId put as 0 are therefore unequal, even though both getters return 0.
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
    // This hash does not look at presence, so equal instances always hash alike. With an empty map
    // the result runs 31, 961, 29791, 923521, then 28629151 plus the action id, wrapping on int
    // overflow.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + getClassId();
    result = 31 * result + getStudentUid();
    result = 31 * result + getPaperId();
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionFlowSubjectFragmentToCorrectFragment(actionId=" + getActionId() + "){"
        + "type=" + getType()
        + ", classId=" + getClassId()
        + ", studentUid=" + getStudentUid()
        + ", paperId=" + getPaperId()
        + "}";
  }
}
