/*
 * Abstract data-binding base for a list-item layout, holding its icon, outer RelativeLayout and
 * two texts. The static factories delegate to ViewDataBinding with one shared layout constant, and
 * the generated subclass supplies the views in constructor order.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBottomSheetItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Parameter order must match the casts in the subclass constructor; title and subtitle are
   * stored as titleText and subtitleText.
   */
  public DialogBottomSheetItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, RelativeLayout itemLayout, LinearLayout textLayout,
      TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.titleText = title;
    this.subtitleText = subtitle;
  }

  @NonNull
  public static DialogBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both inflate overloads and bind use the same layout constant; attachToRoot true adds the
    // inflated item to root.
    return ViewDataBinding.<DialogBottomSheetItemBinding>inflateInternal(inflater, 2131492921, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogBottomSheetItemBinding>inflateInternal(inflater, 2131492921, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogBottomSheetItemBinding bind(@NonNull View view) {
    return (DialogBottomSheetItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492921);
  }
}
