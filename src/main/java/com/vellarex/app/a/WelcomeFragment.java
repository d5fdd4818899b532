/*
 * Inflates the welcome screen and wires its enter button. A click stores IS_FIRST as false under
 * app_configure, starts MainActivity and finishes the host activity, so back does not return to
 * the guide.
 */
package com.vellarex.app.a;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vellarex.app.R;
import com.vellarex.app.activity.MainActivity;
import com.vellarex.app.activity.StartActivity;
import com.vellarex.htwebview.HTApp;

/** The first-run guide of this version; "enter" marks it seen and opens the shell. */
public class WelcomeFragment extends Fragment {

    public static WelcomeFragment create() {
        return new WelcomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tb_welcome, container, false);
        view.findViewById(R.id.btn_enter).setOnClickListener(v -> {
            // Saved before leaving, so later launches read false for IS_FIRST.
            HTApp.getShared("app_configure").put(StartActivity.IS_FIRST, false);
            startActivity(new Intent(requireActivity(), MainActivity.class));
            requireActivity().finish();
        });
        return view;
    }
}
