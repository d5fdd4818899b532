/*
 * Rebuilds the role argument for the main marking screen from a navigation bundle. The role is
 * kept in a map and defaults to TEACHER when the key is absent. equals, hashCode and toString
 * depend only on that one entry.
 */
package com.vellarex.app.ui.fragment.drameren;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.vellarex.app.data.model.enums.RoleEnum;

import java.io.Serializable;
import java.util.HashMap;

public class MainDrameRenFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    private MainDrameRenFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static MainDrameRenFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MainDrameRenFragmentArgs result = new MainDrameRenFragmentArgs();
        // The bundle's class loader is set to this class's, so bundle.get can rebuild the stored
        // role object.
        bundle.setClassLoader(MainDrameRenFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("role")) {
            if (!Parcelable.class.isAssignableFrom(RoleEnum.class) &&
                !Serializable.class.isAssignableFrom(RoleEnum.class)) {
                throw new UnsupportedOperationException(RoleEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A present key holding null is rejected below, unlike an absent key, which gets the
            // default.
            RoleEnum role = (RoleEnum) bundle.get("role");
            if (role == null) {
                throw new IllegalArgumentException("Argument \"role\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("role", role);
        } else {
            // Default when the sender supplied no role, matching the TEACHER the action's
            // getArguments writes.
            result.arguments.put("role", RoleEnum.TEACHER);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RoleEnum getRole() {
        return (RoleEnum) arguments.get("role");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MainDrameRenFragmentArgs that = (MainDrameRenFragmentArgs) object;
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
        // Starting from 1, an absent role gives 31 and any role gives 31 plus its hash, consistent
        // with equals comparing the role alone.
        result = 31 * result + (getRole() != null ? getRole().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MainDrameRenFragmentArgs{"
            + "role=" + getRole()
            + "}";
    }
}
