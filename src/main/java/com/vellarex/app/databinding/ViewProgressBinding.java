/*
 * Binds the view_progress layout, a ConstraintLayout that also serves as the progress indicator
 * and holds a ProgressBar and a TextView. bind resolves both children by id and throws if either
 * is absent. The inflate overloads build the tree and pass it through bind, and getRoot returns
 * the ConstraintLayout.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vellarex.app.R;

public final class ViewProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout progressIndicator, @NonNull ProgressBar prsPro,
      @NonNull TextView txtProgress) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressBinding bind(@NonNull View rootView) {
    String missingId;
    missingId = "";
    // The root itself is reused as the indicator view, so the cast throws ClassCastException
    // unless the passed root is a ConstraintLayout.
    ConstraintLayout progressIndicator= (ConstraintLayout) rootView;
    // Children are checked in order, prs_pro before txt_progress. The first one missing ends bind
    // with a NullPointerException naming its resource id, and the second is then not checked.
    ProgressBar prsPro =rootView.findViewById(R.id.prs_pro);
    if (prsPro == null) {
        missingId +=rootView.getResources().getResourceName(R.id.prs_pro);
        throw new NullPointerException("Missing required view with ID: "+(missingId));
    }
    TextView txtProgress =rootView.findViewById(R.id.txt_progress);
    if (txtProgress == null) {
        missingId +=rootView.getResources().getResourceName(R.id.txt_progress);
        throw new NullPointerException("Missing required view with ID: "+(missingId));
    }
    return new ViewProgressBinding((ConstraintLayout) rootView, progressIndicator, prsPro,
        txtProgress);
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout's own root. A given parent still
    // supplies layout params, and attaching happens afterward, only on request.
    View root = inflater.inflate(R.layout.view_progress, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root gets no layout params from a container and must be added
    // by the caller.
    return inflate(inflater, null, false);
  }
}
