/*
 * Wraps the empty-state layout, a LinearLayout that must contain an AppCompatTextView, and checks
 * on binding that the text view exists.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewEmptyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView emptyText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attaching below follows the flag; a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(2131493108, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    AppCompatTextView emptyText = (AppCompatTextView) rootView.findViewById(2131297245);
    // A missing text view throws a NullPointerException naming its resource instead of failing
    // later.
    if (emptyText == null) {
      String missingId = rootView.getResources().getResourceName(2131297245);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ViewEmptyBinding((LinearLayout) rootView, emptyText);
  }
}
