/*
 * Holds the navigation arguments for one action in the public arguments map: three int IDs
 * (classId, paperId, studentUid) and a MarkTypeEnum type. The int getters read a missing entry as
 * 0, while getType returns the raw entry. getArguments writes each int with 0 as its default. It
 * writes type as a Parcelable or a Serializable, depending on MarkTypeEnum's interfaces, and
 * defaults to MarkTypeEnum.PERSONAL. equals, hashCode and toString take the keys in the order
 * type, classId, studentUid, paperId. The Bundle is filled in a different order, which does not
 * change its contents.
 */
package com.vellarex.app.ui.fragment.drameren;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vellarex.app.R;
import com.vellarex.app.data.model.enums.MarkTypeEnum;

import java.io.Serializable;
import java.util.HashMap;

public class DrameRenFragmentDirections$ActionDrameRenFragmentToStudentMarkFragment implements
    NavDirections {
  public final HashMap arguments = new HashMap();

  /**
   * The only constructor is private and leaves the map empty, so every argument starts at its
   * default.
   */
  private DrameRenFragmentDirections$ActionDrameRenFragmentToStudentMarkFragment() {
  }

  public int getClassId() {
    return arguments.get("classId") != null ? (int) arguments.get("classId") : 0;
  }

  public int getPaperId() {
    return arguments.get("paperId") != null ? (int) arguments.get("paperId") : 0;
  }

  /**
   * studentUid must hold an Integer. A missing one reads as 0, as in getArguments.
   */
  public int getStudentUid() {
    return arguments.get("studentUid") != null ? (int) arguments.get("studentUid") : 0;
  }

  @NonNull
  public MarkTypeEnum getType() {
    // Returns null when no type entry exists; PERSONAL is substituted only in the Bundle.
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
    DrameRenFragmentDirections$ActionDrameRenFragmentToStudentMarkFragment that = (DrameRenFragmentDirections$ActionDrameRenFragmentToStudentMarkFragment) object;
    // Presence is checked before value for every key. A stored 0 or null is therefore unequal to
    // an absent entry.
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
    return getActionId() == that.getActionId();
  }

  @Override
  public int getActionId() {
    return R.id.action_drameRenFragment_to_studentMarkFragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("classId")) {
      // The cast unboxes an Integer. A null stored directly in the map throws NullPointerException
      // here, whereas getClassId reads it as 0.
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
    if (arguments.containsKey("studentUid")) {
      int studentUid = (int) arguments.get("studentUid");
      __result.putInt("studentUid", studentUid);
    } else {
      __result.putInt("studentUid", (int) 0);
    }
    if (arguments.containsKey("type")) {
      MarkTypeEnum type = (MarkTypeEnum) arguments.get("type");
      // A null type takes the Parcelable branch regardless of MarkTypeEnum's interfaces and is
      // stored as null.
      if (Parcelable.class.isAssignableFrom(MarkTypeEnum.class) || type == null) {
        __result.putParcelable("type", Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(MarkTypeEnum.class)) {
        __result.putSerializable("type", Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(MarkTypeEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent type is written as a Serializable directly, without the interface test applied
      // to a stored value.
      __result.putSerializable("type", MarkTypeEnum.PERSONAL);
    }
    return __result;
  }

  @Override
  public int hashCode() {
    int __result = 1;
    // Example: a null type, classId 1, studentUid 2 and paperId 3 give 31, then 962, then 29824,
    // then 924547. The last step gives 924547*31 plus the action ID, and int overflow wraps
    // silently.
    __result = 31 * __result + (getType() != null ? getType().hashCode() : 0);
    __result = 31 * __result + getClassId();
    __result = 31 * __result + getStudentUid();
    __result = 31 * __result + getPaperId();
    __result = 31 * __result + getActionId();
    return __result;
  }

  @Override
  public String toString() {
    return "ActionDrameRenFragmentToStudentMarkFragment(actionId=" + getActionId() + "){"
        + "type=" + getType()
        + ", classId=" + getClassId()
        + ", studentUid=" + getStudentUid()
        + ", paperId=" + getPaperId()
        + "}";
  }
}
