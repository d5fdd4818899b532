/*
 * Binds the layout_error layout, a LinearLayout root with a title, a message and a status icon, to
 * a holder that keeps only the root. inflate creates the tree unattached, adds it to the parent
 * when attachToParent is true, and passes the root to bind. bind verifies the two text views,
 * takes the root itself as layoutRoot, and then verifies the icon. The first missing view stops
 * the checks, and its resource name goes into a NullPointerException.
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

public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvMsg, @NonNull LinearLayout layoutRoot, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so its layout params apply to the root, but attaching waits until after
    // inflation so the returned view is the root, which bind requires.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131296615;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131296616;
      TextView tvMsg = (TextView) rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast sits between the text lookups and the icon lookup, so a root that is not a
      // LinearLayout fails with ClassCastException only after both text views were found.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = 2131296804;
      ImageView statusIcon = (ImageView) rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      return new LayoutErrorBinding(layoutRoot, tvTitle, tvMsg, layoutRoot, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
