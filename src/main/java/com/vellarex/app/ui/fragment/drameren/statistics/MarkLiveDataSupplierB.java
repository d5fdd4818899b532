/*
 * Each invoke returns a new, empty MutableLiveData. StudentMarkViewModel hands INSTANCE to a
 * Kotlin lazy, so statusLiveData exists only once something reads it.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MarkLiveDataSupplierB extends Lambda implements Function0 {
  public static final MarkLiveDataSupplierB INSTANCE = new MarkLiveDataSupplierB();

  public MarkLiveDataSupplierB() {
    super(0);
  }

  @Override
  public final MutableLiveData invoke() {
    return new MutableLiveData();
  }
}
