/*
 * Abstract binding for one row of the smart_pen_scan_list_item layout. It holds the row's text,
 * image and loading views plus a bindable BleDevice from the FastBle library. The concrete
 * subclass supplies the views through the constructor and implements setItemState, which records
 * the device for the row. Static factories inflate the row or bind an existing view through
 * DataBindingUtil's default component.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

import com.clj.fastble.data.BleDevice;

public abstract class DrameRenScanListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final MiniLoadingView loadingView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView summaryText;

  /**
   * May be null, as setItemState accepts null. Assigning the public field directly calls no
   * setter.
   */
  @Bindable
  public BleDevice mItemState;

  /**
   * The Guideline argument is not stored, so only the seven views that have fields are kept.
   */
  public DrameRenScanListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, Guideline filePartitionGuideline,
      ImageView thumbnail, MiniLoadingView loadingView, TextView statusText, TextView detailText,
      TextView summaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbnail = thumbnail;
    this.loadingView = loadingView;
    this.statusText = statusText;
    this.detailText = detailText;
    this.summaryText = summaryText;
  }

  /**
   * Sets the BleDevice shown by this row; null is allowed.
   */
  public abstract void setItemState(@Nullable BleDevice itemState);

  @NonNull
  public static DrameRenScanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing false leaves the row unattached, so its container can add it later.
    return ViewDataBinding.<DrameRenScanListItemBinding>inflateInternal(inflater, R.layout.smart_pen_scan_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrameRenScanListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DrameRenScanListItemBinding>inflateInternal(inflater, R.layout.smart_pen_scan_list_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for an already inflated row view, cast to this type.
   */
  public static DrameRenScanListItemBinding bind(@NonNull View view) {
    return (DrameRenScanListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.smart_pen_scan_list_item);
  }
}
