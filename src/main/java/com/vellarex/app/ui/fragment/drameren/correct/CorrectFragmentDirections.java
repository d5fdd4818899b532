package com.vellarex.app.ui.fragment.drameren.correct;

import androidx.annotation.NonNull;

public class CorrectFragmentDirections {
    private CorrectFragmentDirections() {
    }

    @NonNull
    public static CorrectFragmentDirections$ActionCorrectFragmentToSettingsFragment actionCorrectFragmentToSettingsFragment() {
        return new CorrectFragmentDirections$ActionCorrectFragmentToSettingsFragment(null);
    }
}
