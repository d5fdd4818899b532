/*
 * Builds the navigation arguments for one action from two entries in the public arguments map: a
 * MarkTypeEnum under "type" and a String under "role". getArguments writes type into the Bundle as
 * a Parcelable or a Serializable, depending on which interfaces MarkTypeEnum implements, and uses
 * MarkTypeEnum.PERSONAL when it is absent. It writes role with the default "teacher" when absent.
 * equals, hashCode and toString all go through the two getters and the action ID.
 */
package com.vellarex.app.ui.fragment.drameren;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vellarex.app.R;
import com.vellarex.app.data.model.enums.MarkTypeEnum;

import app.drameren.main.DrameRenPlaceholder;

import java.io.Serializable;
import java.util.HashMap;

public class DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment implements
    NavDirections {
  public final HashMap arguments = new HashMap();

  private DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment() {
  }

  public DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment(
      DrameRenPlaceholder photo) {
    this();
  }

  @NonNull
  public MarkTypeEnum getType() {
    // Cast only: a missing key yields null, while the Bundle gets PERSONAL instead.
    return (MarkTypeEnum) arguments.get("type");
  }

  @NonNull
  public String getRole() {
    // Likewise null when no role entry exists; the "teacher" default is applied only in
    // getArguments.
    return (String) arguments.get("role");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment that = (DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment) object;
    // Presence counts here. An absent type and a type mapped to null both read null from getType,
    // but they are unequal.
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
    return getActionId() == that.getActionId();
  }

  @Override
  public int getActionId() {
    return R.id.action_drameRenFragment_to_settingsFragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      MarkTypeEnum type = (MarkTypeEnum) arguments.get("type");
      // A null value takes this branch whatever MarkTypeEnum implements, so putParcelable stores
      // null under the key. For any other value, the branch depends only on MarkTypeEnum's
      // declared interfaces.
      if (Parcelable.class.isAssignableFrom(MarkTypeEnum.class) || type == null) {
        __result.putParcelable("type", Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(MarkTypeEnum.class)) {
        __result.putSerializable("type", Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(MarkTypeEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The default is always written as a Serializable, without the interface check applied to a
      // stored value.
      __result.putSerializable("type", MarkTypeEnum.PERSONAL);
    }
    if (arguments.containsKey("role")) {
      String role = (String) arguments.get("role");
      __result.putString("role", role);
    } else {
      __result.putString("role", "teacher");
    }
    return __result;
  }

  @Override
  public int hashCode() {
    int __result = 1;
    __result = 31 * __result + (getType() != null ? getType().hashCode() : 0);
    __result = 31 * __result + (getRole() != null ? getRole().hashCode() : 0);
    __result = 31 * __result + getActionId();
    return __result;
  }

  @Override
  public String toString() {
    return "ActionDrameRenFragmentToSettingsFragment(actionId=" + getActionId() + "){"
        + "type=" + getType()
        + ", role=" + getRole()
        + "}";
  }
}
