/*
 * Turns a student selection into that student's position in the loaded marks. Callers set the
 * PaperMark through getPaperMarkLiveData and a StudentSelection through getSelectionLiveData.
 * indexLiveData maps each new selection to an index by scanning the current marks. All three
 * LiveData are lazy and built on first access, except that the constructor touches the selection
 * LiveData at once.
 */
package com.vellarex.app.viewmodel.state;

import kotlin.jvm.functions.Function1;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.data.model.bean.drameren.StudentMark;

import com.orhanobut.logger.Logger;
import kotlin.LazyKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class StatisticsViewModel extends BaseViewModel {
    /**
     * Recomputed only when the selection changes, not when the marks change, so the marks must be
     * set before the selection to get a correct index.
     */
    public final LiveData<Integer> indexLiveData;
    public final Lazy loadingLazy = LazyKt.lazy(StatisticsFlagFactory.instance);
    public final Lazy paperMarkLazy = LazyKt.lazy(StatisticsPaperMarkFactory.instance);
    public final Lazy selectionLazy = LazyKt.lazy(StatisticsSelectionFactory.instance);

    // A student picked either by student number or by uid
    public static abstract class StudentSelection {
        /**
         * Holds the student number for NumSelection and the uid for UidSelection.
         */
        public Integer value;

        public static final class NumSelection extends StudentSelection {
            public NumSelection(int num) {
                super(Integer.valueOf(num), null);
            }
        }

        public static final class UidSelection extends StudentSelection {
            public UidSelection(int uid) {
                super(Integer.valueOf(uid), null);
            }
        }

        /**
         * The marker is ignored; both subclasses pass null for it.
         */
        public StudentSelection(Integer num, DefaultConstructorMarker marker) {
            this.value = num;
        }
    }

    public StatisticsViewModel() {
        // Maps the selection to the student's position in the marks: -1 if absent, null without marks
        LiveData<Integer> map = Transformations.map(getSelectionLiveData(), new Function1<StudentSelection, Integer>() {
            @Override
            public Integer invoke(StudentSelection selection) {
                // The selection must be non-null, because its value is read here before any check.
                StringBuilder builder = new StringBuilder(":------->").append(selection.value).append(' ');
                boolean byNum = selection instanceof StudentSelection.NumSelection;
                builder.append(byNum).append(' ');
                boolean byUid = selection instanceof StudentSelection.UidSelection;
                String message = builder.append(byUid).toString();
                Logger.d(message);
                // NumSelection matches on student number. Example: numbers 101, 102 and 103 with
                // NumSelection(103) give 2, while NumSelection(104) gives -1.
                if (byNum) {
                    PaperMark paperMark = StatisticsViewModel.this.getPaperMarkLiveData().getValue();
                    if (paperMark != null) {
                        List<StudentMark> studentMarks = paperMark.getStudentMarks();
                        if (studentMarks != null) {
                            int index = 0;
                            for (StudentMark mark : studentMarks) {
                                Integer selected = selection.value;
                                if (selected != null && mark.getStudentNum() == selected.intValue()) {
                                    return index;
                                }
                                index++;
                            }
                            return -1;
                        }
                    }
                    // No PaperMark, or no student list in it, yields null rather than -1.
                    return null;
                }
                // Any StudentSelection subclass other than NumSelection and UidSelection reaches
                // this throw.
                if (!byUid) {
                    throw new NoWhenBranchMatchedException();
                }
                // UidSelection runs the same scan on uid; in both scans the first match wins if
                // several marks share the value.
                PaperMark paperMark = StatisticsViewModel.this.getPaperMarkLiveData().getValue();
                if (paperMark != null) {
                    List<StudentMark> studentMarks = paperMark.getStudentMarks();
                    if (studentMarks != null) {
                        int index = 0;
                        for (StudentMark mark : studentMarks) {
                            Integer selected = selection.value;
                            if (selected != null && mark.getStudentUid() == selected.intValue()) {
                                return index;
                            }
                            index++;
                        }
                        return -1;
                    }
                }
                return null;
            }
        });
        Intrinsics.checkNotNullExpressionValue(map, "Transformations.map(stud\u2026        }\n        }\n    }");
        this.indexLiveData = map;
    }

    public final MutableLiveData<PaperMark> getPaperMarkLiveData() {
        // Built by StatisticsPaperMarkFactory on the first call and cached by the Lazy.
        return (MutableLiveData) this.paperMarkLazy.getValue();
    }

    public final MutableLiveData<StudentSelection> getSelectionLiveData() {
        // Also called from the constructor, so this LiveData exists as soon as the view model
        // does.
        return (MutableLiveData) this.selectionLazy.getValue();
    }
}
