/*
 * Wraps the splash layout, whose root is a FrameLayout, and checks on binding that it holds the
 * required image view.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SplashFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public SplashFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView photo) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and the view is not attached here; attaching
    // happens below, so a true flag with a null parent throws at addView.
    View root = inflater.inflate(2131493085, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View rootView) {
    ImageView photo = (ImageView) rootView.findViewById(2131296723);
    // A missing view fails at once with its resource name rather than later with a bare null.
    if (photo == null) {
      String missingId = rootView.getResources().getResourceName(2131296723);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SplashFragmentBinding((FrameLayout) rootView, photo);
  }
}
