/*
 * Keeps the marking state of one paper: its PaperMark, request results, a loading flag and the
 * selected student. isCurrentPaper and updateSelectedIndex both read the current value of
 * paperMark, so paperMark must be set before either gives a useful answer. updateSelectedIndex
 * then publishes its result into selectedIndex.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vellarex.app.data.model.bean.drameren.PaperInfo;
import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.data.model.bean.drameren.StudentMark;

import app.viewmodel.request.RecordQuestion;
import kotlin.LazyKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.state.ResultState;

public final class PaperViewModel extends BaseViewModel {
    /**
     * A separate LiveData from the one getLoading returns; the two do not share values.
     */
    public MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();
    public final Lazy loadingLazy = LazyKt.lazy(PaperFlagFactory.instance);
    public MutableLiveData<PaperMark> paperMark = new MutableLiveData<>();
    public MutableLiveData<ResultState<PaperMark>> paperMarkResult = new MutableLiveData<>();
    public UnPeekLiveData<ResultState<RecordQuestion>> requestResult = new UnPeekLiveData.Builder().setAllowNullValue(true).create();
    /**
     * Null must be allowed because updateSelectedIndex sets null when no marks are loaded.
     */
    public UnPeekLiveData<Integer> selectedIndex = new UnPeekLiveData.Builder().setAllowNullValue(true).create();

    /**
     * True when the paper's pages carry one code group per student (codeGroupType 1).
     */
    public final MutableLiveData<Boolean> groupCodeEnabled = new MutableLiveData<>(false);

    public PaperViewModel() {
        new MutableLiveData<>();
    }

    public final MutableLiveData<Boolean> getLoading() {
        // Built by PaperFlagFactory on the first call, so it starts at false and is reused
        // afterwards.
        return (MutableLiveData) this.loadingLazy.getValue();
    }

    public final MutableLiveData<Boolean> getGroupCodeEnabled() {
        return this.groupCodeEnabled;
    }

    /**
     * Example: with paperMark holding paper id 12, isCurrentPaper(12) is true and
     * isCurrentPaper(7) is false. With no PaperMark or no paper info the result is false.
     */
    public final boolean isCurrentPaper(int paperId) {
        PaperMark value = this.paperMark.getValue();
        if (value != null) {
            PaperInfo paper = value.getPaper();
            if (paper != null) {
                return paperId == paper.getPaperId();
            }
        }
        return false;
    }

    // Publishes the position of the student in the current marks, -1 if absent, null without marks
    public final void updateSelectedIndex(int studentUid) {
        Integer position = null;
        UnPeekLiveData<Integer> selectedIndex2 = this.selectedIndex;
        PaperMark value = this.paperMark.getValue();
        if (value != null) {
            List<StudentMark> studentMarks = value.getStudentMarks();
            if (studentMarks != null) {
                Iterator<StudentMark> it = studentMarks.iterator();
                int index = 0;
                while (true) {
                    if (!it.hasNext()) {
                        // The iterator ran out without a match. Example: uids 5, 9 and 12 give
                        // index 1 for uid 9 and -1 for uid 7.
                        index = -1;
                        break;
                    } else if (it.next().getStudentUid() == studentUid) {
                        break;
                    } else {
                        index++;
                    }
                }
                position = Integer.valueOf(index);
            }
        }
        // Set on every call, even when the index is unchanged, so observers see each update.
        selectedIndex2.setValue(position);
    }
}
