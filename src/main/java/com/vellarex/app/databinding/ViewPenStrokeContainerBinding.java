/*
 * Declares the data-binding type for the view_pen_stroke_container layout and exposes its
 * MagicIndicator and ViewPager2 as final fields. Both inflate overloads and bind delegate to
 * ViewDataBinding with the default DataBindingComponent and this layout id. A concrete subclass
 * such as ViewPenStrokeContainerBindingImpl passes the looked-up views to the constructor.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.vellarex.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ViewPenStrokeContainerBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views arrive already resolved, and the
   * parameter named viewPager is stored as vpContainer.
   */
  public ViewPenStrokeContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.vpContainer = viewPager;
  }

  @NonNull
  public static ViewPenStrokeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewPenStrokeContainerBinding>inflateInternal(inflater, R.layout.view_pen_stroke_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPenStrokeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and without attaching, so the caller must add the returned
    // root to a view hierarchy.
    return ViewDataBinding.<ViewPenStrokeContainerBinding>inflateInternal(inflater, R.layout.view_pen_stroke_container, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPenStrokeContainerBinding bind(@NonNull View view) {
    // The cast assumes the view is the root of a view_pen_stroke_container layout, since
    // ViewDataBinding.bind chooses the binding class by that layout id.
    return (ViewPenStrokeContainerBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_pen_stroke_container);
  }
}
