/*
 * Wraps one call to studentMark as a function of a continuation, with the paper id, student uid
 * and reviewed flag fixed at construction. A coroutine builder can then run it, as the runBlocking
 * helper in the tests does.
 */
package core.base.app.network.request;

import com.vellarex.app.data.model.bean.ApiResponse;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;

import app.viewmodel.request.StudentMarkCoroutineKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The request block of RequestCorrectViewModel.requestScore: one student's marks on a paper.
 */
public final class RequestScoreBlock implements Function1<Continuation<? super ApiResponse<StudentMarkInfo>>, Object> {
    private final int paperId;
    private final int studentUid;
    private final boolean reviewed;

    /**
     * The completion argument is accepted but not kept.
     */
    public RequestScoreBlock(int paperId, int studentUid, boolean reviewed, Continuation<?> completion) {
        this.paperId = paperId;
        this.studentUid = studentUid;
        this.reviewed = reviewed;
    }

    @Override
    public Object invoke(Continuation<? super ApiResponse<StudentMarkInfo>> continuation) {
        // Returns whatever studentMark returns for the continuation it is given.
        return StudentMarkCoroutineKt.studentMark(paperId, studentUid, reviewed, continuation);
    }
}
