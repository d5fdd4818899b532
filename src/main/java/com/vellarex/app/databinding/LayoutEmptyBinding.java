/*
 * Binds the layout_empty layout, a LinearLayout root holding a title, a message and a status icon.
 * inflate creates the tree unattached, optionally adds it to the parent, and then calls bind. bind
 * checks the three children in order and fails with the resource name of the first absent one. The
 * root also serves as the layoutRoot view, so the holder's single field and that view are the same
 * object.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellarex.app.R;

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvMsg, @NonNull LinearLayout layoutRoot, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131296603;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131296604;
      TextView tvMsg = (TextView) rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // layoutRoot needs no lookup: it is the root cast to LinearLayout. A root of any other type
      // throws ClassCastException here, after both text views were found and before the icon is
      // checked.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = 2131296803;
      ImageView statusIcon = (ImageView) rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      // The same LinearLayout is passed twice, once as the root and once as layoutRoot.
      return new LayoutEmptyBinding(layoutRoot, tvTitle, tvMsg, layoutRoot, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
