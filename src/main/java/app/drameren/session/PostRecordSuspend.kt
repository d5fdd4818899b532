package app.drameren.session

import app.network.api.DrameRenApiProvider
import com.vellarex.app.data.model.enums.MarkTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Posts the mark record through the API.
 * Runs the [DrameRenApiProvider.drameRenApi] call inside an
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
            DrameRenApiProvider.drameRenApi.recordRecognition(
                coordinateId,
                studentUid,
                page,
                mark,
                // 1 only for a personal mark in pattern mode
                if (type == MarkTypeEnum.PERSONAL && pattern) 1 else 0,
            )
        }.await()
}
