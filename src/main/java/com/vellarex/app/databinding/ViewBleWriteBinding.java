/*
 * Wraps the BLE write layout, whose root is a ConstraintLayout containing a DoodleDrawView, and
 * checks on binding that the drawing view is present.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vellarex.app.app.weight.drameren.DoodleDrawView;

public final class ViewBleWriteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewBleWriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull DoodleDrawView bleWrite, @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBleWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBleWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(2131493107, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBleWriteBinding bind(@NonNull View rootView) {
    DoodleDrawView bleWrite = (DoodleDrawView) rootView.findViewById(2131296584);
    // Fails at once with the missing view's resource name.
    if (bleWrite == null) {
      String missingId = rootView.getResources().getResourceName(2131296584);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast once and passed as both the root and the constraintLayout argument; a root
    // of another type throws ClassCastException.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
    return new ViewBleWriteBinding(constraintLayout, bleWrite, constraintLayout);
  }
}
