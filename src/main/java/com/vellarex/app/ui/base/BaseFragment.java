/*
 * Base fragment that creates its view once and keeps it. onCreateView calls createView only while
 * rootView is null and returns the kept view after that, and onViewCreated runs initView and then
 * initData only the first time.
 */
package com.vellarex.app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {

    public View rootView;
    public boolean viewInitialized;

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // A later pass with the kept view skips even super.onViewCreated.
        if (!viewInitialized) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initData();
            viewInitialized = true;
        }
    }
}
