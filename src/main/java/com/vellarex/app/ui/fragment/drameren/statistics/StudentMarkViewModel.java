/*
 * Activity-shared view model that posts form requests for a paper's class marks and for one
 * student's marks. It parses each response and delivers the data on the main thread into live
 * data. On subscribe, each request passes this view model to StudentMarkReloadConsumer, and
 * failures go to ErrorConsumer. A success posts a Success event with null data into
 * resultLiveData. StudentMarkItemFragment pages observe markLiveData and filter it by student uid.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.Event;
import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;

import app.data.prefs.ApiUrl;
import app.data.prefs.ResponseConverter;
import app.data.prefs.Result;
import app.ui.fragment.drameren.statistics.observer.ErrorConsumer;
import app.ui.fragment.drameren.statistics.observer.StudentMarkReloadConsumer;
import app.viewmodel.request.RecordQuestion;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.RxHttp;
import kotlin.LazyKt;
import kotlin.Lazy;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class StudentMarkViewModel extends BaseViewModel {
  /**
   * Each new student result replaces the single value, so observers get the latest student loaded,
   * whichever page asked for it.
   */
  public final Lazy markLiveData;
  public final Lazy statusLiveData;
  /**
   * Success events carry null data. The payload itself goes to markLiveData or to the caller's
   * live data.
   */
  public final MutableLiveData<Event<Result<RecordQuestion>>> resultLiveData;

  public StudentMarkViewModel() {
    this.markLiveData = LazyKt.lazy(MarkLiveDataSupplierA.INSTANCE);
    this.statusLiveData = LazyKt.lazy(MarkLiveDataSupplierB.INSTANCE);
    this.resultLiveData = new MutableLiveData<>();
  }

  /**
   * The class's marks for the paper, the students to page through: into paperMarkLiveData.
   */
  public final void requestPaperMark(int paperId, int classId, int markType, MutableLiveData<PaperMark> paperMarkLiveData) {
    // Sends paperId, classId and markType as form fields.
    RxHttp.postForm(ApiUrl.API_PEN_SMART_CLASS_MARK.getUrl())
        .add("paperId", paperId)
        .add("classId", classId)
        .add("markType", markType)
        .asParser(new ResponseConverter<PaperMark>() { })
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new StudentMarkReloadConsumer<>(this))
        .subscribe(paperMark -> {
          // The caller's live data is set before the success event, so an observer reacting to the
          // event already finds the paper marks in place.
          paperMarkLiveData.setValue(paperMark);
          resultLiveData.setValue(new Event<>(new Result.Success<>(null)));
        }, new ErrorConsumer<>(this));
  }

  /**
   * One student's score and question marks: into markLiveData. A loading, the end of it or a
   * failure go to resultLiveData.
   */
  @SuppressWarnings("unchecked")
  public final void requestStudentMark(int paperId, int studentUid, int markType) {
    // Same request shape as requestPaperMark, but with studentUid in place of classId. The result
    // goes to the shared markLiveData, so every observing page receives it.
    RxHttp.postForm(ApiUrl.API_PEN_SMART_STUDENT_MARK.getUrl())
        .add("paperId", paperId)
        .add("studentUid", studentUid)
        .add("markType", markType)
        .asParser(new ResponseConverter<StudentMarkInfo>() { })
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new StudentMarkReloadConsumer<>(this))
        .subscribe(info -> {
          ((MutableLiveData<StudentMarkInfo>) markLiveData.getValue()).setValue(info);
          resultLiveData.setValue(new Event<>(new Result.Success<>(null)));
        }, new ErrorConsumer<>(this));
  }
}
