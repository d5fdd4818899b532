/*
 * Per-page state for one student's marks: the paper and student ids, fixed when
 * StudentMarkItemViewModelFactory builds it, and three live-data holders, each created empty the
 * first time it is read.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.ViewModel;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class StudentMarkItemViewModel extends ViewModel {

  public final int paperId;

  public final int studentUid;

  public final Lazy aggregateLiveData;

  public final Lazy sideLiveData;

  public final Lazy detailLiveData;

  public StudentMarkItemViewModel(int paperId, int studentUid) {
    this.paperId = paperId;
    this.studentUid = studentUid;
    // Kotlin's default lazy is synchronized, so concurrent first reads still share one instance.
    this.aggregateLiveData = LazyKt.lazy(ItemLiveDataSupplierA.INSTANCE);
    this.sideLiveData = LazyKt.lazy(ItemLiveDataSupplierB.INSTANCE);
    this.detailLiveData = LazyKt.lazy(ItemLiveDataSupplierC.INSTANCE);
  }
}
