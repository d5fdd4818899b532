/*
 * Describes a navigation action to a settings destination, carrying a MarkTypeEnum type and a
 * String role as arguments. The public constructor ignores its Placeholder and starts with an
 * empty map; setType stores a type and returns this so calls can chain. The navigation runtime
 * reads getActionId and getArguments, and getArguments builds the Bundle from the map, using
 * MarkTypeEnum.PERSONAL and "teacher" for keys that were never stored. getRole reads the map as it
 * is, so it returns null when no role was stored even though the bundle carries "teacher".
 */
package com.vellarex.app.ui.fragment.drameren.correct;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vellarex.app.R;
import com.vellarex.app.data.model.enums.MarkTypeEnum;

import app.drameren.correct.Placeholder;

import java.io.Serializable;
import java.util.HashMap;

public class CorrectFragmentDirections$ActionCorrectFragmentToSettingsFragment implements NavDirections {

    public final HashMap values;

    /**
     * Creates the empty argument map that the other constructor reuses.
     */
    private CorrectFragmentDirections$ActionCorrectFragmentToSettingsFragment() {
        values = new HashMap();
    }

    /**
     * The placeholder is not read; this() only sets up the map.
     */
    public CorrectFragmentDirections$ActionCorrectFragmentToSettingsFragment(Placeholder placeholder) {
        this();
    }

    @NonNull
    public CorrectFragmentDirections$ActionCorrectFragmentToSettingsFragment setType(@NonNull MarkTypeEnum type) {
        // Null is rejected when it is set, not later when the bundle is built.
        if (type == null) {
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
        this.values.put("type", type);
        // Returns this so a caller can chain setters before navigating.
        return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MarkTypeEnum getType() {
        return (MarkTypeEnum) values.get("type");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRole() {
        return (String) values.get("role");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CorrectFragmentDirections$ActionCorrectFragmentToSettingsFragment that = (CorrectFragmentDirections$ActionCorrectFragmentToSettingsFragment) object;
        // Key presence counts as well as value, so a fresh action and one given setType(PERSONAL)
        // are unequal although both put PERSONAL in the bundle.
        if (this.values.containsKey("type") != that.values.containsKey("type")) {
            return false;
        }
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }
        if (this.values.containsKey("role") != that.values.containsKey("role")) {
            return false;
        }
        if (getRole() != null ? !getRole().equals(that.getRole()) : that.getRole() != null) {
            return false;
        }
        // The action id is a constant of this class, so this check matches for any two instances
        // that reach it.
        if (getActionId() != that.getActionId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines type, role and action id with the usual 31 multiplier, treating a null value as
        // 0.
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getRole() != null ? getRole().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (values.containsKey("type")) {
            MarkTypeEnum type = (MarkTypeEnum) values.get("type");
            // The null case uses putParcelable because casting null passes for either type;
            // otherwise a Serializable enum goes through putSerializable.
            if (Parcelable.class.isAssignableFrom(MarkTypeEnum.class) || type == null) {
                __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
            } else if (Serializable.class.isAssignableFrom(MarkTypeEnum.class)) {
                __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
            } else {
                throw new UnsupportedOperationException(MarkTypeEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A type that was never set is sent as PERSONAL, the same default CorrectFragmentArgs
            // reads when "type" is missing.
            __result.putSerializable("type", MarkTypeEnum.PERSONAL);
        }
        if (values.containsKey("role")) {
            String role = (String) values.get("role");
            __result.putString("role", role);
        } else {
            // A role that was never set is sent as "teacher".
            __result.putString("role", "teacher");
        }
        return __result;
    }

    @Override
    public int getActionId() {
        // Navigation matches this id to the action declared in the navigation graph.
        return R.id.action_correctFragment_to_settingsFragment;
    }

    @Override
    public String toString() {
        return "ActionCorrectFragmentToSettingsFragment(actionId=" + getActionId() + "){"
                + "type=" + getType()
                + ", role=" + getRole()
                + "}";
    }
}
