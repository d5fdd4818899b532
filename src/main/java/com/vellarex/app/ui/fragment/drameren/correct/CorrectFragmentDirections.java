package com.vellarex.app.ui.fragment.drameren.correct;

import androidx.annotation.NonNull;

/**
 * Factories for the actions of correctFragment, as Safe Args names them.
 */
public class CorrectFragmentDirections {
    private CorrectFragmentDirections() {
    }

    @NonNull
    public static CorrectFragmentDirections$ActionCorrectFragmentToSettingsFragment actionCorrectFragmentToSettingsFragment() {
        return new CorrectFragmentDirections$ActionCorrectFragmentToSettingsFragment(null);
    }
}
