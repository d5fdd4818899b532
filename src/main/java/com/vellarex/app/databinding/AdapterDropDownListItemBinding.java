/*
 * View binding for one drop-down list row, inflated from adapter_drop_down_list_item. bind checks
 * that the child with id text exists and wraps the ConstraintLayout root. If the child is absent,
 * it throws a NullPointerException carrying that id's resource name.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.vellarex.app.R;
import androidx.viewbinding.ViewBinding;

public final class AdapterDropDownListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public AdapterDropDownListItemBinding(@NonNull ConstraintLayout root, @NonNull TextView text) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static AdapterDropDownListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDropDownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R resolves to the same class as the imported R.
    View root = inflater.inflate(com.vellarex.app.R.layout.adapter_drop_down_list_item, parent, false);
    if (attachToParent) {
      // The view is added by hand after inflating with attach false, so bind gets the row itself.
      // parent must be non-null in this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDropDownListItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block through break means the lookup in progress, held in id, returned null.
    missingId: {
      id = R.id.text;
      TextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      return new AdapterDropDownListItemBinding((ConstraintLayout) rootView, text);
    }
    // Resolves the numeric id to its resource name so the error shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
