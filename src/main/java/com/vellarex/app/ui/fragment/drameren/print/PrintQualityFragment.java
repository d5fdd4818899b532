/*
 * Print-quality screen that gives BaseFragment2 its layout and binds it to PrintQualityViewModel;
 * it sets up no views or listeners of its own.
 */
package com.vellarex.app.ui.fragment.drameren.print;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vellarex.app.R;
import com.vellarex.app.databinding.PrintQualityFragmentBinding;
import com.vellarex.app.ui.base.BaseFragment2;
import com.vellarex.app.viewmodel.state.PrintQualityViewModel;

public final class PrintQualityFragment extends BaseFragment2<PrintQualityViewModel, PrintQualityFragmentBinding> {

    @Override
    public int layoutId() {
        return R.layout.print_quality_fragment;
    }

    /**
     * Left empty, so the screen shows only what the layout and its bindings provide.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
    }
}
