/*
 * Binds the layout_loading layout, a LinearLayout root with a progress bar as its status icon.
 * inflate creates the tree unattached, optionally adds it to the parent, and then calls bind,
 * which needs one lookup. If the bar is absent, a NullPointerException carries its resource name.
 * The root doubles as layoutRoot and is the only view the holder keeps.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellarex.app.R;

public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot,
      @NonNull ProgressBar statusIcon) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a wrong root type fails with ClassCastException before any
      // lookup. id is assigned only after this point, and the error path below is reached only
      // through the later break.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = 2131296805;
      ProgressBar statusIcon = (ProgressBar) rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      return new LayoutLoadingBinding((LinearLayout) rootView, layoutRoot, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
