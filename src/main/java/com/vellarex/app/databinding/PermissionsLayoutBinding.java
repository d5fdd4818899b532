/*
 * View binding for a permissions screen whose root is a ConstraintLayout. The inflate methods
 * build the view tree from a layout resource and hand it to bind. bind checks four children in
 * order, a button, a guideline, an image and a message text, and throws on the first one that is
 * absent. permissionsLayout is the root itself, so it is never looked up and can never be reported
 * as absent. The constructor receives all six views but stores only the root.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class PermissionsLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PermissionsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull Guideline centerGuideline, @NonNull ImageView image,
      @NonNull ConstraintLayout permissionsLayout, @NonNull TextView permissionsMessage) {
    // The five other arguments are not assigned, so only the root is reachable through this
    // binding.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(2131493056, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the view has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static PermissionsLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing id is reported.
    int id;
    // A break carries out the id of the first absent view. For example, a missing button stops
    // lookups at once, so the guideline, image and message are never checked.
    missingId: {
      id = 2131296666;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = 2131296695;
      Guideline centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = 2131296724;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Reuses the root as permissionsLayout without any lookup; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout permissionsLayout = (ConstraintLayout) rootView;

      // This lookup comes after the cast, so a wrongly typed root fails before the message text is
      // checked.
      id = 2131297171;
      TextView permissionsMessage = rootView.findViewById(id);
      if (permissionsMessage == null) {
        break missingId;
      }

      return new PermissionsLayoutBinding((ConstraintLayout) rootView, button, centerGuideline,
          image, permissionsLayout, permissionsMessage);
    }
    // Turns the numeric id into its resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
