/*
 * Typed holder for the settings screen's navigation arguments, built from a Bundle by fromBundle
 * and read through getType and getRole. Values live in the untyped arguments map keyed by argument
 * name; fromBundle always fills both keys, using PERSONAL and "teacher" when the bundle omits
 * them, and rejects a key that is present with a null value. equals, hashCode and toString work
 * off the same two values.
 */
package com.vellarex.app.ui.fragment.drameren.settings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.vellarex.app.data.model.enums.MarkTypeEnum;

import java.io.Serializable;
import java.util.HashMap;

public class SettingsFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value; the getters cast on read, so a value of the wrong type
     * put here fails only when its getter is called.
     */
    public final HashMap arguments = new HashMap();
    private SettingsFragmentArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SettingsFragmentArgs __result = new SettingsFragmentArgs();
        // Set so that bundle.get can deserialize the MarkTypeEnum value with this app's class
        // loader.
        bundle.setClassLoader(SettingsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("type")) {
            // Enums are Serializable, so for MarkTypeEnum this check passes.
            if (Parcelable.class.isAssignableFrom(MarkTypeEnum.class) || Serializable.class.isAssignableFrom(MarkTypeEnum.class)) {
                MarkTypeEnum type = (MarkTypeEnum) bundle.get("type");
                // A key present with a null value is an error, unlike a missing key, which gets
                // the default below.
                if (type == null) {
                    throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("type", type);
            } else {
                throw new UnsupportedOperationException(MarkTypeEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.arguments.put("type", MarkTypeEnum.PERSONAL);
        }
        if (bundle.containsKey("role")) {
            String role;
            // getString returns null both for a stored null and for a non-String value under
            // "role", and either case throws below.
            role = bundle.getString("role");
            if (role == null) {
                throw new IllegalArgumentException("Argument \"role\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("role", role);
        } else {
            __result.arguments.put("role", "teacher");
        }
        return __result;
    }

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
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SettingsFragmentArgs that = (SettingsFragmentArgs) object;
        if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
            return false;
        }
        // Null-aware comparison; after fromBundle both values are non-null, but the public map can
        // be changed directly.
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }
        if (arguments.containsKey("role") != that.arguments.containsKey("role")) {
            return false;
        }
        if (getRole() != null ? !getRole().equals(that.getRole()) : that.getRole() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines type then role with multiplier 31; equal args give equal hashes because equals
        // compares the same two values.
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getRole() != null ? getRole().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SettingsFragmentArgs{"
                + "type=" + getType()
                + ", role=" + getRole()
                + "}";
    }
}
