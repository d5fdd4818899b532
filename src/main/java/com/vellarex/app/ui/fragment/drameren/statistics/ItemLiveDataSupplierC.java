/*
 * Each invoke returns a new, empty MutableLiveData. StudentMarkItemViewModel passes INSTANCE to a
 * Kotlin lazy, so detailLiveData is created once, when first read.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemLiveDataSupplierC extends Lambda implements Function0 {
  public static final ItemLiveDataSupplierC INSTANCE = new ItemLiveDataSupplierC();

  public ItemLiveDataSupplierC() {
    super(0);
  }

  @Override
  public final MutableLiveData invoke() {
    return new MutableLiveData();
  }
}
