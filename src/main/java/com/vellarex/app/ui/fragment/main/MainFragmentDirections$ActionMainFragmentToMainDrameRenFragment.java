/*
 * Navigation action from the main screen to the main marking screen, carrying a single role
 * argument. Callers build it with the marker constructor and may set the role with setRole. The
 * navigation component then reads getActionId and getArguments. The bundle written here is read
 * back by MainDrameRenFragmentArgs.fromBundle.
 */
package com.vellarex.app.ui.fragment.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vellarex.app.R;
import com.vellarex.app.data.model.enums.RoleEnum;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class MainFragmentDirections$ActionMainFragmentToMainDrameRenFragment implements NavDirections {
    public final HashMap arguments;

    private MainFragmentDirections$ActionMainFragmentToMainDrameRenFragment() {
        this.arguments = new HashMap();
    }

    // Gives code outside this class access to the private constructor.
    public MainFragmentDirections$ActionMainFragmentToMainDrameRenFragment(DefaultConstructorMarker marker) {
        this();
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("role")) {
            RoleEnum role = (RoleEnum) this.arguments.get("role");
            // Taken when RoleEnum is Parcelable or the stored role is null; a null entry still
            // writes the key, so fromBundle throws on it.
            if (Parcelable.class.isAssignableFrom(RoleEnum.class) || role == null) {
                result.putParcelable("role", (Parcelable) Parcelable.class.cast(role));
            } else if (Serializable.class.isAssignableFrom(RoleEnum.class)) {
                result.putSerializable("role", (Serializable) Serializable.class.cast(role));
            } else {
                throw new UnsupportedOperationException(RoleEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // With no role set, the bundle gets TEACHER. This matches the default
            // MainDrameRenFragmentArgs.fromBundle applies on the receiving side.
            result.putSerializable("role", RoleEnum.TEACHER);
        }
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_mainFragment_to_mainDrameRenFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RoleEnum getRole() {
        return (RoleEnum) arguments.get("role");
    }

    @NonNull
    public MainFragmentDirections$ActionMainFragmentToMainDrameRenFragment setRole(@NonNull RoleEnum role) {
        // The @NonNull annotation is not enforced at runtime, so null is rejected explicitly here.
        if (role == null) {
            throw new IllegalArgumentException("Argument \"role\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("role", role);
        // Returns this so setRole can be chained into the navigate call.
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
        MainFragmentDirections$ActionMainFragmentToMainDrameRenFragment that = (MainFragmentDirections$ActionMainFragmentToMainDrameRenFragment) object;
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
        result = 31 * result + (getRole() != null ? getRole().hashCode() : 0);
        // The action id is folded in after the role: with no role the result is 31 * 31 +
        // actionId, that is 961 + actionId.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionMainFragmentToMainDrameRenFragment(actionId=" + getActionId() + "){"
            + "role=" + getRole()
            + "}";
    }
}
