/*
 * Each invoke returns a new, empty MutableLiveData. StudentMarkItemViewModel hands INSTANCE to a
 * Kotlin lazy, so its aggregateLiveData is made once, on first getValue.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemLiveDataSupplierA extends Lambda implements Function0 {
  /**
   * The instance keeps no state, so one shared instance serves every lazy that uses it.
   */
  public static final ItemLiveDataSupplierA INSTANCE = new ItemLiveDataSupplierA();

  public ItemLiveDataSupplierA() {
    super(0);
  }

  @Override
  public final MutableLiveData invoke() {
    return new MutableLiveData();
  }
}
