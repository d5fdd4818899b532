/*
 * Zero-argument function that returns the held fragment's arguments bundle and fails fast when
 * there is none; SettingsFragment passes one to NavArgsLazy, which calls it when the args are
 * read.
 */
package com.vellarex.app.ui.fragment.drameren.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the fragment's arguments bundle to NavArgsLazy.
 */
public final class NavArgsProvider extends Lambda<Bundle> implements Function0<Bundle> {

  public final Fragment fragment;

  @Override
  public final Bundle invoke() {
    Bundle arguments = this.fragment.getArguments();
    if (arguments != null) {
      return arguments;
    }
    // A fragment opened without arguments gets an IllegalStateException naming it, rather than a
    // null bundle being handed on for parsing.
    StringBuilder stringBuilders = new StringBuilder();
    stringBuilders.append("Fragment ");
    stringBuilders.append(this.fragment);
    stringBuilders.append(" has null arguments");
    throw new IllegalStateException(stringBuilders.toString());
  }

  public NavArgsProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
