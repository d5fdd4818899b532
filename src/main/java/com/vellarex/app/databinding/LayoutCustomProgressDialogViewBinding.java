/*
 * Binds the layout_custom_progress_dialog_view layout, whose root must be a CardView, after
 * checking that its message text view and progress bar are present. inflate never attaches during
 * inflation, adds the root to the parent only when asked, and then hands the root to bind. bind
 * looks up the two views in order and throws if either is missing. The resulting holder keeps only
 * the root card.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.vellarex.app.R;

public final class LayoutCustomProgressDialogViewBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public LayoutCustomProgressDialogViewBinding(@NonNull CardView rootView,
      @NonNull TextView message, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_progress_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomProgressDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // If the message view is absent, the progress bar is never looked up and the error names the
    // message view.
    missingId: {
      id = 2131296807;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = 2131296976;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast to CardView runs only after both lookups succeed.
      return new LayoutCustomProgressDialogViewBinding((CardView) rootView, message, progressBar);
    }
    // id still holds whichever ID failed, so its resource name identifies the missing view in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
