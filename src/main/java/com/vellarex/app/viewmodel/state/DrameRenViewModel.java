package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellarex.app.data.model.bean.Event;
import com.vellarex.app.data.model.bean.drameren.GradeSubject;
import com.vellarex.app.data.model.bean.drameren.PaperCode;

import app.data.prefs.Result;
import app.viewmodel.AppViewModels;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * State of the pen screens: the student's grade and subjects, the paper found from a pen stroke,
 * whether a pen is connected, and the web page's resume signal.
 */
public final class DrameRenViewModel extends BaseViewModel {
    /** Set by the web page each time it resumes. */
    public final MutableLiveData<Boolean> resumed = new MutableLiveData<>();

    /** The student's grade and subjects (/api/smart/student_subjects.form). */
    public final MutableLiveData<ResultState<GradeSubject>> resultState = new MutableLiveData<>();

    /** Whether a pen is connected: follows the device that AppViewModel publishes. */
    public final LiveData<Boolean> connected = Transformations.map(AppViewModels.getAppViewModel().userInfo, device -> device != null);

    private final MutableLiveData<Event<Result<PaperCode>>> paperCodeLiveData = new MutableLiveData<>();

    /** The paper looked up from a pen stroke's page and book, with its loading and error states. */
    public MutableLiveData<Event<Result<PaperCode>>> getPaperCodeLiveData() {
        return paperCodeLiveData;
    }
}
