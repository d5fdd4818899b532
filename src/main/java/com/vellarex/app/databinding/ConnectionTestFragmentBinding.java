/*
 * Abstract data-binding holder for the connection_test_fragment layout. It exposes the count-down
 * text, the root ConstraintLayout, the list, the refresh container and the toolbar as public
 * fields. Instances come from ViewDataBinding.inflateInternal or bind, which pick the concrete
 * subclass for the layout through the default binding component.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.vellarex.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ConnectionTestFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView countDown;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order must match the order in which the concrete subclass passes its slots.
   * appBarLayout and tagLayout are accepted, but no field holds them.
   */
  public ConnectionTestFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, TextView countDown,
      ConstraintLayout rootLayout, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      LinearLayout tagLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countDown = countDown;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ConnectionTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ConnectionTestFragmentBinding>inflateInternal(inflater, R.layout.connection_test_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConnectionTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false; when it is true, the base attaches the
    // inflated tree to root.
    return ViewDataBinding.<ConnectionTestFragmentBinding>inflateInternal(inflater, R.layout.connection_test_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ConnectionTestFragmentBinding bind(@NonNull View view) {
    // The cast holds only when the view was inflated from connection_test_fragment.
    return (ConnectionTestFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.connection_test_fragment);
  }
}
