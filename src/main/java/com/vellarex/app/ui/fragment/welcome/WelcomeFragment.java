/*
 * Shows the welcome screen. onCreateView inflates WelcomeFragmentBinding and stores it in binding.
 * onActivityCreated runs after it, fetches the fragment-scoped WelcomeViewModel and wires the
 * binding's button to the shared no-op listener. The binding field is the state the two callbacks
 * share, so they must run in that order.
 */
package com.vellarex.app.ui.fragment.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vellarex.app.databinding.WelcomeFragmentBinding;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeFragment extends Fragment {
    public WelcomeFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        WelcomeFragmentBinding inflate = WelcomeFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "WelcomeFragmentBinding.i\u2026later, container, false )");
        // Keeps the binding for onActivityCreated; the root comes back unattached because
        // attachToParent was false, so the fragment manager adds it.
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModel viewModel = new ViewModelProvider(this).get(WelcomeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026omeViewModel::class.java)");
        WelcomeViewModel welcomeViewModel = (WelcomeViewModel) viewModel;
        WelcomeFragmentBinding welcomeFragmentBinding = this.binding;
        // If binding was never set, throwUninitializedPropertyAccessException throws before any
        // listener is set.
        if (welcomeFragmentBinding != null) {
            welcomeFragmentBinding.button.setOnClickListener(NoOpClickListener.instance);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("welcomeFragmentBinding");
            throw null;
        }
    }
}
