/*
 * Submits one question's mark for a student through the pen session and reports the outcome on
 * resultLiveData as a loading, error or success state. The network call runs on the IO dispatcher,
 * while the state updates happen in the caller's own context. On success, the posted state wraps
 * the student uid, the coordinate and the response data.
 */
package app.viewmodel.request

import com.vellarex.app.data.model.bean.ApiResponse
import com.vellarex.app.data.model.bean.drameren.QuestionCoordinate
import com.vellarex.app.data.model.bean.drameren.StudentRecord
import com.vellarex.app.data.model.enums.MarkTypeEnum
import app.drameren.session.LazySession
import app.drameren.session.PenSession
import app.drameren.session.postRecordSuspend
import com.vellarex.app.viewmodel.request.RequestCorrectViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.util.loge
import me.hgj.jetpackmvvm.network.ExceptionHandle
import me.hgj.jetpackmvvm.state.ResultState

suspend fun RequestCorrectViewModel.postRecord(
    questionCoordinate: QuestionCoordinate,
    studentUid: Int,
    page: Int,
    type: MarkTypeEnum,
    pattern: Boolean,
) {
    val res: ApiResponse<StudentRecord>
    try {
        resultLiveData.setValue(ResultState.onAppLoading("提交中..."))
        val penSession: PenSession = LazySession.session.value
        res = withContext(Dispatchers.IO) {
            penSession.postRecordSuspend(
                questionId = questionCoordinate.coordinateId,
                studentUid = studentUid,
                page = page,
                mark = questionCoordinate.mark,
                type = type,
                pattern = pattern
            )
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops normally instead of being reported as a
        // failed submission.
        throw e
    } catch (e: Throwable) {
        e.message?.loge()
        // After posting the error state it returns, so the success state below is reached only
        // when res was assigned.
        resultLiveData.setValue(ResultState.onAppError(ExceptionHandle.handleException(e)))
        return
    }
    resultLiveData.setValue(ResultState.onAppSuccess(
        RecordQuestion(studentUid, questionCoordinate, res.getResponseData())
    ))
}
