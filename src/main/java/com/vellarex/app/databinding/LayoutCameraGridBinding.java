/*
 * Binds the views of the layout_camera_grid layout to a holder whose only stored reference is the
 * root ConstraintLayout. The inflate overloads create the tree without attaching it, add it to the
 * parent afterwards when asked, and then pass the root to bind. bind looks up seven child views by
 * ID in a fixed order and throws on the first one that is absent. A caller that already has the
 * view tree can call bind directly and skip inflation.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.vellarex.app.R;

public final class LayoutCameraGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutCameraGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout gridLeft, @NonNull LinearLayout gridRight,
      @NonNull Guideline gridRowMid, @NonNull ImageView ivCamera1, @NonNull ImageView ivCamera2,
      @NonNull TextView tvCamera1, @NonNull TextView tvCamera2) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so its layout params apply to the root, and the
    // call returns the root itself rather than the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.layout_camera_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraGridBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below while id
    // still holds the ID that failed, so one message-building step serves all seven lookups.
    missingId: {
      id = 2131296409;
      LinearLayout gridLeft = (LinearLayout) rootView.findViewById(id);
      if (gridLeft == null) {
        break missingId;
      }

      id = 2131296491;
      LinearLayout gridRight = (LinearLayout) rootView.findViewById(id);
      if (gridRight == null) {
        break missingId;
      }

      id = 2131296696;
      Guideline gridRowMid = (Guideline) rootView.findViewById(id);
      if (gridRowMid == null) {
        break missingId;
      }

      id = 2131296715;
      ImageView ivCamera1 = (ImageView) rootView.findViewById(id);
      if (ivCamera1 == null) {
        break missingId;
      }

      id = 2131296716;
      ImageView ivCamera2 = (ImageView) rootView.findViewById(id);
      if (ivCamera2 == null) {
        break missingId;
      }

      id = 2131297178;
      TextView tvCamera1 = (TextView) rootView.findViewById(id);
      if (tvCamera1 == null) {
        break missingId;
      }

      id = 2131297179;
      TextView tvCamera2 = (TextView) rootView.findViewById(id);
      if (tvCamera2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a tree with
      // another root type throws ClassCastException even though all children were found.
      return new LayoutCameraGridBinding((ConstraintLayout) rootView, gridLeft, gridRight,
          gridRowMid, ivCamera1, ivCamera2, tvCamera1, tvCamera2);
    }
    // Reached only through a break. getResourceName turns the failing ID into its resource name;
    // for example, a tree lacking the second image view passes four lookups, fails at the fifth,
    // and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
