/*
 * View binding for content_main. bind requires the FragmentContainerView with id host_fragment and
 * wraps the ConstraintLayout root. If the container is missing, bind throws with the id's resource
 * name. The inflate overloads inflate without attaching, optionally add the view to the parent,
 * then call bind.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.vellarex.app.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ContentMainBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView navHostFragment) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the layout root itself.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the error path can report which view was missing.
      id = R.id.host_fragment;
      FragmentContainerView navHostFragment = rootView.findViewById(R.id.host_fragment);
      if (navHostFragment == null) {
        break missingId;
      }

      // Reached only when the container lookup succeeded; the root cast assumes a
      // ConstraintLayout.
      return new ContentMainBinding((ConstraintLayout) rootView, navHostFragment);
    }
    // Converts the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
