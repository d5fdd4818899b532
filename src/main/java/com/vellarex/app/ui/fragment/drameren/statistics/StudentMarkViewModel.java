package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.Event;

import app.data.prefs.Result;
import app.viewmodel.request.RecordQuestion;
import kotlin.LazyKt;
import kotlin.Lazy;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * State shared through the activity's store by the student mark fragments.
 */
public final class StudentMarkViewModel extends BaseViewModel {
  public final Lazy markLiveData;
  public final Lazy statusLiveData;
  public final MutableLiveData<Event<Result<RecordQuestion>>> resultLiveData;

  public StudentMarkViewModel() {
    this.markLiveData = LazyKt.lazy(MarkLiveDataSupplierA.INSTANCE);
    this.statusLiveData = LazyKt.lazy(MarkLiveDataSupplierB.INSTANCE);
    // Unlike the two lazy holders, this one exists from construction and carries each result
    // wrapped in an Event.
    this.resultLiveData = new MutableLiveData<>();
  }
}
