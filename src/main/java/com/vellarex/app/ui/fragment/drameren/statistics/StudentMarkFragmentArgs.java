/*
 * Reads the student-mark screen's navigation arguments from a Bundle into a typed holder: a mark
 * type plus class, student and paper ids. fromBundle is the only way to build one, since the
 * constructor is private. It puts all four keys in every branch, using PERSONAL or 0 when a key is
 * absent, so the int getters have a value to unbox. equals, hashCode and toString all work over
 * the same four values.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.vellarex.app.data.model.enums.MarkTypeEnum;

import java.io.Serializable;
import java.util.HashMap;

public class StudentMarkFragmentArgs implements NavArgs {
  /**
   * Keys are the bundle names. Values are a MarkTypeEnum under "type" and boxed Integers under the
   * three id keys.
   */
  public final HashMap arguments = new HashMap();

  private StudentMarkFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static StudentMarkFragmentArgs fromBundle(@NonNull Bundle bundle) {
    StudentMarkFragmentArgs __result = new StudentMarkFragmentArgs();
    // The class loader is set before any read so the bundle can rebuild the stored enum with the
    // app's own classes.
    bundle.setClassLoader(StudentMarkFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      // An enum is always Serializable, so for MarkTypeEnum this test passes and the else branch
      // is not reached.
      if (Parcelable.class.isAssignableFrom(MarkTypeEnum.class) || Serializable.class.isAssignableFrom(MarkTypeEnum.class)) {
        MarkTypeEnum type = (MarkTypeEnum) bundle.get("type");
        if (type == null) {
          // An absent "type" takes the default, but a key present with a null value is rejected
          // here.
          throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("type", type);
      } else {
        throw new UnsupportedOperationException(MarkTypeEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("type", MarkTypeEnum.PERSONAL);
    }
    if (bundle.containsKey("classId")) {
      int classId;
      // A stored 0 and an absent key end up the same, so a reader cannot tell them apart
      // afterwards.
      classId = bundle.getInt("classId");
      __result.arguments.put("classId", classId);
    } else {
      __result.arguments.put("classId", 0);
    }
    if (bundle.containsKey("studentUid")) {
      int studentUid;
      studentUid = bundle.getInt("studentUid");
      __result.arguments.put("studentUid", studentUid);
    } else {
      __result.arguments.put("studentUid", 0);
    }
    if (bundle.containsKey("paperId")) {
      int paperId;
      paperId = bundle.getInt("paperId");
      __result.arguments.put("paperId", paperId);
    } else {
      __result.arguments.put("paperId", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getClassId() {
    // The cast unboxes the Integer that fromBundle put. It finds a value as long as nothing
    // removes the key from the public map later.
    return (int)arguments.get("classId");
  }

  @SuppressWarnings("unchecked")
  public int getPaperId() {
    return (int)arguments.get("paperId");
  }

  @SuppressWarnings("unchecked")
  public int getStudentUid() {
    return (int)arguments.get("studentUid");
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
    StudentMarkFragmentArgs that = (StudentMarkFragmentArgs) object;
    // Key presence is compared before the value, so a map lacking a key never equals one holding
    // it.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash uses the standard 31 multiplier over the fields equals compares, and a null type
    // counts as 0. With a type hash of 0 and ids 2, 3, 4, the steps give 31, 963, 29856 and then
    // 925540.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + getClassId();
    result = 31 * result + getStudentUid();
    result = 31 * result + getPaperId();
    return result;
  }

  @Override
  public String toString() {
    return "StudentMarkFragmentArgs{"
        + "type=" + getType()
        + ", classId=" + getClassId()
        + ", studentUid=" + getStudentUid()
        + ", paperId=" + getPaperId()
        + "}";
  }
}
