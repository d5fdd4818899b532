package com.vellarex.app.ui.fragment.main;

import androidx.annotation.NonNull;

/**
 * Factories for the actions of mainFragment, as Safe Args names them.
 */
public class MainFragmentDirections {
    private MainFragmentDirections() {
    }

    @NonNull
    public static MainFragmentDirections$ActionMainFragmentToMainDrameRenFragment actionMainFragmentToMainDrameRenFragment() {
        return new MainFragmentDirections$ActionMainFragmentToMainDrameRenFragment(null);
    }
}
