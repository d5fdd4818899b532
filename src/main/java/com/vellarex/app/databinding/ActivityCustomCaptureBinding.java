/*
 * View binding for the activity_custom_capture layout. inflate builds the view tree without
 * attaching, optionally adds it to the parent, then calls bind. bind looks up each required child
 * by id and keeps the root FrameLayout as its field. A missing child makes bind throw a
 * NullPointerException naming that id.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.vellarex.app.R;

public final class ActivityCustomCaptureBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  public ActivityCustomCaptureBinding(@NonNull FrameLayout root, @NonNull FrameLayout barcodeBox,
      @NonNull AppCompatImageView switchLightImageView, @NonNull AppCompatImageView managerBtnImageView,
      @NonNull AppCompatImageView scanBtnImageView,
      @NonNull TextView barcodeValueEditText) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCustomCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the layout's own root rather than the
    // parent. bind relies on that to cast it to FrameLayout.
    View root = inflater.inflate(R.layout.activity_custom_capture, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomCaptureBinding bind(@NonNull View rootView) {
    // id records which lookup is in progress, so the code after the labeled block can name the
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this block; the block is left normally only through the
    // return at its end.
    missingId: {
      id = R.id.certificateOverlay;
      FrameLayout barcodeBox = rootView.findViewById(R.id.certificateOverlay);
      if (barcodeBox == null) {
        break missingId;
      }

      id = R.id.flashLight;
      AppCompatImageView switchLightImageView = rootView.findViewById(R.id.flashLight);
      if (switchLightImageView == null) {
        break missingId;
      }

      id = R.id.manageList;
      AppCompatImageView managerBtnImageView = rootView.findViewById(R.id.manageList);
      if (managerBtnImageView == null) {
        break missingId;
      }

      id = R.id.captureButton;
      AppCompatImageView scanBtnImageView = rootView.findViewById(R.id.captureButton);
      if (scanBtnImageView == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      TextView barcodeValueEditText = rootView.findViewById(R.id.viewfinderView);
      if (barcodeValueEditText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityCustomCaptureBinding((FrameLayout) rootView, barcodeBox,
          switchLightImageView, managerBtnImageView, scanBtnImageView, barcodeValueEditText);
    }
    // getResourceName returns the full package:type/entry form of the missing id, which goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
