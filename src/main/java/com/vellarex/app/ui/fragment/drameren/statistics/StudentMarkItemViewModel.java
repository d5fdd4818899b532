package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.ViewModel;

import shared.util.lang.lazy.CoroutineUtils;
import kotlin.Lazy;

/**
 * Keeps the ids it was built with and three live data holders, each from its own supplier.
 */
public final class StudentMarkItemViewModel extends ViewModel {

  public final int paperId;

  public final int studentUid;

  public final Lazy aggregateLiveData;

  public final Lazy sideLiveData;

  public final Lazy detailLiveData;

  public StudentMarkItemViewModel(int paperId, int studentUid) {
    this.paperId = paperId;
    this.studentUid = studentUid;
    // Each supplier builds a new empty MutableLiveData, so the three fields never share an
    // instance.
    this.aggregateLiveData = CoroutineUtils.lazyOf(ItemLiveDataSupplierA.INSTANCE);
    this.sideLiveData = CoroutineUtils.lazyOf(ItemLiveDataSupplierB.INSTANCE);
    this.detailLiveData = CoroutineUtils.lazyOf(ItemLiveDataSupplierC.INSTANCE);
  }
}
