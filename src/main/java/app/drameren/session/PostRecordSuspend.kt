package app.drameren.session

import app.network.api.DrameRenApiProvider
import com.vellarex.app.data.model.enums.MarkTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Posts the mark record through the API.
 * Runs the [DrameRenApiProvider.getDrameRenApi] call inside an
 * [kotlinx.coroutines.async] started on the supplied [kotlinx.coroutines.CoroutineScope]
 * and returns the awaited result.
 */
class PostRecordSuspend(
    private val coordinateId: Int,
    private val studentUid: Int,
    private val page: Int,
    private val mark: Double,
    private val type: MarkTypeEnum,
    private val pattern: Boolean,
) {
    /**
     * Suspends until the request finishes. A failure inside async is rethrown by await here, and
     * it also cancels the supplied scope unless that scope uses a supervisor job.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        scope.async {
            DrameRenApiProvider.getDrameRenApi().recordRecognition(
                coordinateId,
                studentUid,
                page,
                mark,
                // 1 only for a personal mark in pattern mode
                if (type == MarkTypeEnum.PERSONAL && pattern) 1 else 0,
            )
        }.await()
}

/** The record of a pen mark in question box [questionId] (a coordinate id), posted by this session. */
suspend fun PenSession.postRecordSuspend(
    questionId: Int,
    studentUid: Int,
    page: Int,
    mark: Double,
    type: MarkTypeEnum,
    pattern: Boolean,
) = coroutineScope { PostRecordSuspend(questionId, studentUid, page, mark, type, pattern)(this) }
