/*
 * View-binding holder for a dialog layout whose root is a LinearLayout. inflate builds the view
 * tree, and bind checks that three required child views exist before wrapping the root. A missing
 * child makes bind throw instead of returning a partial binding.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vellarex.app.R;
import androidx.viewbinding.ViewBinding;

import com.vellarex.app.app.weight.NotSlitherConstraintLayout;

public final class DialogBottomSheetAnswerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogBottomSheetAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton cancelBtn, @NonNull NotSlitherConstraintLayout content,
      @NonNull TextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand means bind always receives the layout's own root,
    // not the parent; attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(2131492920, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the labeled block leaves the
    // id of the first missing view for the error message.
    missingId: {
      id = 2131296516;
      ImageButton cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = 2131296574;
      NotSlitherConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type gives a
      // ClassCastException.
      return new DialogBottomSheetAnswerBinding((LinearLayout) rootView, cancelBtn, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
