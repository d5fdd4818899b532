/*
 * View binding for a LinearLayout with two required TextViews, content and title, built without
 * the data binding runtime. inflate creates the view tree, and bind checks that both children
 * exist before wrapping the root. It mirrors FragmentItemBinding but inflates a different layout
 * id.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellarex.app.R;

public final class FragmentItem2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  // Only the root is kept; the child views are required to exist but not stored.
  public FragmentItem2Binding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout params but returns the new
    // root itself rather than the parent; attaching is then done by hand.
    View root = inflater.inflate(2131492930, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItem2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup just attempted, so breaking out of the block leaves the missing
    // view's id for the error message.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // If content was found but this lookup fails, id still equals this value when the block is
      // left, and the exception names this view.
      id = 2131296747;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new FragmentItem2Binding((LinearLayout) rootView, content, title);
    }
    // getResourceName turns the id into its resource name, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
