package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;

/**
 * Binding of a vertical paper tab: a title and a subtitle line.
 */
public abstract class FragmentPaperTabItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  public FragmentPaperTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.textView3 = textView3;
  }

  @NonNull
  public static FragmentPaperTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentPaperTabItemBinding>inflateInternal(inflater, R.layout.fragment_paper_tab_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
