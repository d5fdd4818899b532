/*
 * Protect-dialog layout binding that keeps one view, the message text, as a field. It has no
 * bindable variables. Instances come from the inflate and bind factories for the dialog layout.
 */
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

public abstract class LayoutProtectDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  /**
   * titleText is accepted to match the layout's view list but is not stored. Only messageText is
   * reachable through this type.
   */
  public LayoutProtectDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
  }

  /**
   * Inflates detached, with no parent, so the caller must place the root view.
   */
  @NonNull
  public static LayoutProtectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutProtectDialogBinding>inflateInternal(inflater, R.layout.layout_protect_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutProtectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutProtectDialogBinding>inflateInternal(inflater, R.layout.layout_protect_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view. The cast holds only if that view came from
   * layout_protect_dialog.
   */
  public static LayoutProtectDialogBinding bind(@NonNull View view) {
    return (LayoutProtectDialogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_protect_dialog);
  }
}
