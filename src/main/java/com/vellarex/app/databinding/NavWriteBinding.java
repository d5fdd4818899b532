/*
 * View binding for a drawing options panel whose root is a LinearLayout. The inflate methods build
 * the view tree from a layout resource and pass it to bind. bind looks up eleven required children
 * in a fixed order: a SwitchCompat, six line-width TextViews and four line-color TextViews. It
 * throws on the first absent view, so later ids are never checked. The constructor receives all
 * eleven children but stores only the root.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class NavWriteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public NavWriteBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat basicLine,
      @NonNull TextView lineWidth1, @NonNull TextView lineWidth2, @NonNull TextView lineWidth3,
      @NonNull TextView lineWidth4, @NonNull TextView lineWidth5, @NonNull TextView lineWidth6,
      @NonNull TextView lineColor1, @NonNull TextView lineColor2, @NonNull TextView lineColor3,
      @NonNull TextView lineColor4) {
    // None of the eleven child arguments is assigned, so getRoot is the only view this binding
    // exposes.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the parent only provides layout params. Attaching happens
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131493037, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw NullPointerException after the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static NavWriteBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing id is reported.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view. For example, if the third width view is absent, lookups stop there and the two color
    // lookups never run.
    missingId: {
      id = 2131297022;
      // findViewById searches the whole subtree of rootView, so the switch does not have to be a
      // direct child.
      SwitchCompat basicLine = rootView.findViewById(id);
      if (basicLine == null) {
        break missingId;
      }

      id = 2131297220;
      TextView lineWidth1 = rootView.findViewById(id);
      if (lineWidth1 == null) {
        break missingId;
      }

      id = 2131297221;
      TextView lineWidth2 = rootView.findViewById(id);
      if (lineWidth2 == null) {
        break missingId;
      }

      id = 2131297222;
      TextView lineWidth3 = rootView.findViewById(id);
      if (lineWidth3 == null) {
        break missingId;
      }

      id = 2131297223;
      TextView lineWidth4 = rootView.findViewById(id);
      if (lineWidth4 == null) {
        break missingId;
      }

      id = 2131297224;
      TextView lineWidth5 = rootView.findViewById(id);
      if (lineWidth5 == null) {
        break missingId;
      }

      id = 2131297225;
      TextView lineWidth6 = rootView.findViewById(id);
      if (lineWidth6 == null) {
        break missingId;
      }

      id = 2131297226;
      // The four color views use consecutive ids that follow directly after the six width ids.
      TextView lineColor1 = rootView.findViewById(id);
      if (lineColor1 == null) {
        break missingId;
      }

      id = 2131297227;
      TextView lineColor2 = rootView.findViewById(id);
      if (lineColor2 == null) {
        break missingId;
      }

      id = 2131297228;
      TextView lineColor3 = rootView.findViewById(id);
      if (lineColor3 == null) {
        break missingId;
      }

      id = 2131297229;
      TextView lineColor4 = rootView.findViewById(id);
      if (lineColor4 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new NavWriteBinding((LinearLayout) rootView, basicLine, lineWidth1, lineWidth2,
          lineWidth3, lineWidth4, lineWidth5, lineWidth6, lineColor1, lineColor2, lineColor3,
          lineColor4);
    }
    // Converts the stored id into its resource name so the exception message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
