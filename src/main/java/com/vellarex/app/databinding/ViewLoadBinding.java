/*
 * Wraps the view_load layout, a LinearLayout holding a text view with id txt_loading, as a view
 * binding. inflate builds the view tree, bind checks that the text view exists, and getRoot
 * returns the LinearLayout.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.vellarex.app.R;

public final class ViewLoadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewLoadBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView txtLoading) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadBinding bind(@NonNull View rootView) {
    // bind looks up txt_loading under the given root. If it is absent, the id's resource name goes
    // into a NullPointerException, so a layout mismatch fails at bind time instead of later.
    String missingId;
    missingId = "";
    AppCompatTextView txtLoading =rootView.findViewById(R.id.txt_loading);
    if (txtLoading == null) {
        missingId +=rootView.getResources().getResourceName(R.id.txt_loading);
        throw new NullPointerException("Missing required view with ID: "+(missingId));
    }
    // The cast requires the passed root itself to be a LinearLayout; any other view type raises
    // ClassCastException.
    return new ViewLoadBinding((LinearLayout) rootView, txtLoading);
  }

  @NonNull
  public static ViewLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, and bind then
    // receives the inflated root rather than the parent. Attaching is done afterward, only on
    // request.
    View root = inflater.inflate(R.layout.view_load, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
