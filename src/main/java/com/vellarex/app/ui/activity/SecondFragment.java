/*
 * Inflates FragmentSecondBinding in onCreateView and keeps it in binding only while the fragment's
 * view exists. onViewCreated attaches the click handler, which navigates by the graph's action id
 * rather than by popping the back stack.
 */
package com.vellarex.app.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.vellarex.app.R;
import com.vellarex.app.databinding.FragmentSecondBinding;

/**
 * Navigation screen whose action button goes back to the first fragment.
 */
public final class SecondFragment extends Fragment {

    public FragmentSecondBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager inserts the returned root into
        // container.
        binding = FragmentSecondBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener resolves the NavController at click time, when the fragment is attached to
        // its navigation host.
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               FragmentKt.findNavController(SecondFragment.this)
                        .navigate(R.id.action_SecondFragment_to_FirstFragment);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone after onDestroyView, so the binding is released and must not be used
        // until onCreateView runs again.
        binding = null;
    }

}
