/*
 * Builds the navigation action from bleWriteFragment2 to the settings screen. The action keeps an
 * optional role in a map and builds the settings arguments Bundle when asked, using defaults for
 * anything not set.
 */
package com.vellarex.app.ui.fragment.drameren.student;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vellarex.app.R;
import com.vellarex.app.data.model.enums.MarkTypeEnum;

import java.util.HashMap;

/**
 * Actions of bleWriteFragment2, as Safe Args names them.
 */
public class BleWriteFragmentDirections {
    private BleWriteFragmentDirections() {
    }

    @NonNull
    public static ActionBleWriteFragment2ToSettingsFragment actionBleWriteFragment2ToSettingsFragment() {
        return new ActionBleWriteFragment2ToSettingsFragment();
    }

    /**
     * To the settings screen with a mark type (default PERSONAL) and a role (default "teacher").
     */
    public static class ActionBleWriteFragment2ToSettingsFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        private ActionBleWriteFragment2ToSettingsFragment() {
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionBleWriteFragment2ToSettingsFragment setRole(@NonNull String role) {
            // The explicit null check enforces the @NonNull contract for Java callers, which the
            // annotation alone does not do.
            if (role == null) {
                throw new IllegalArgumentException("Argument \"role\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("role", role);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_bleWriteFragment2_to_settingsFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // The mark type is fixed at PERSONAL because this action has no setter for it.
            result.putSerializable("type", MarkTypeEnum.PERSONAL);
            // Without setRole the role is teacher. For example, setRole("student") puts student in
            // the Bundle instead.
            result.putString("role", arguments.containsKey("role") ? (String) arguments.get("role") : "teacher");
            return result;
        }
    }
}
