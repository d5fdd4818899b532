/*
 * Each invoke returns a new, empty MutableLiveData. StudentMarkItemViewModel hands INSTANCE to a
 * Kotlin lazy, so its sideLiveData is made once, on first access.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemLiveDataSupplierB extends Lambda implements Function0 {
  public static final ItemLiveDataSupplierB INSTANCE = new ItemLiveDataSupplierB();

  public ItemLiveDataSupplierB() {
    super(0);
  }

  @Override
  public final MutableLiveData invoke() {
    return new MutableLiveData();
  }
}
