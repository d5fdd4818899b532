/*
 * Declares the typed view holder for a page-writing layout. Nested vertical and horizontal scroll
 * views, a zoom view, a multi-state container, a page image and a stroke overlay are exposed as
 * final fields. Static helpers inflate or bind the layout through the default
 * DataBindingComponent, and the subclass supplies each view in the parameter order below.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.app.weight.drameren.MultiStateView;
import com.vellarex.app.app.weight.drameren.MyHorizontalScrollView;
import com.vellarex.app.app.weight.drameren.MyScrollView;
import com.vellarex.app.app.weight.drameren.PageImageView;
import com.vellarex.app.app.weight.drameren.ZoomView;
import com.vellarex.app.app.weight.drameren.stroke.StrokeShowView;

public abstract class FragmentWritePageBinding extends ViewDataBinding {
  @NonNull
  public final MyHorizontalScrollView horizontalScrollView;

  /**
   * Named image in the layout, but it holds the PageImageView passed in as pageImageView.
   */
  @NonNull
  public final PageImageView image;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final MyScrollView scrollView;

  @NonNull
  public final StrokeShowView strokeShowView;

  @NonNull
  public final ZoomView zoomView;

  /**
   * The order of these parameters must match the casts in the subclass constructor. Swapping two
   * parameters of different types fails at the cast, while the compiler cannot catch a swap of two
   * parameters of the same type.
   */
  public FragmentWritePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyHorizontalScrollView horizontalScrollView, PageImageView pageImageView,
      MultiStateView multiStateView, MyScrollView scrollView, StrokeShowView strokeShowView,
      ZoomView zoomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalScrollView = horizontalScrollView;
    // The pageImageView parameter goes into the field named image.
    this.image = pageImageView;
    this.multiStateView = multiStateView;
    this.scrollView = scrollView;
    this.strokeShowView = strokeShowView;
    this.zoomView = zoomView;
  }

  @NonNull
  public static FragmentWritePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent is used only for layout parameters.
    return ViewDataBinding.<FragmentWritePageBinding>inflateInternal(inflater, 2131492940, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWritePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentWritePageBinding>inflateInternal(inflater, 2131492940, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWritePageBinding bind(@NonNull View view) {
    // Uses the same layout id as the inflate methods, so the view is matched against this layout.
    return (FragmentWritePageBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492940);
  }
}
