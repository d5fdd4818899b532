package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.annotation.NonNull;

/**
 * Factories for the actions of studentMarkFragment, as Safe Args names them.
 */
public class StudentMarkFragmentDirections {
    private StudentMarkFragmentDirections() {
    }

    @NonNull
    public static StudentMarkFragmentDirections$ActionStudentMarkFragmentToSettingsFragment actionStudentMarkFragmentToSettingsFragment() {
        return new StudentMarkFragmentDirections$ActionStudentMarkFragmentToSettingsFragment(null);
    }
}
