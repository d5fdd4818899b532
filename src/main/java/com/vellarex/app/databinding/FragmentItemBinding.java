/*
 * View binding for a LinearLayout that must contain two TextViews, content and title, made without
 * the data binding runtime. inflate builds the tree from a fixed layout id and then delegates to
 * bind, which checks the children and wraps the root. Only the root is exposed through getRoot.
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

public final class FragmentItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  // Only the root is kept; the child views are required to exist but not stored.
  public FragmentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value while still deriving layout params
    // from parent; attaching happens below.
    View root = inflater.inflate(2131492929, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the single error path, with id naming
    // whichever lookup failed.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The value is reassigned before the search, so a missing title is reported with this id and
      // not the content id.
      id = 2131296747;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new FragmentItemBinding((LinearLayout) rootView, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException that carries the resource name, rather
    // than as a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
