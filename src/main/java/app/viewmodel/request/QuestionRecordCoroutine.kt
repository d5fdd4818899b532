/*
 * Suspends while sending one student's mark for a paper question to the API.
 */
package app.viewmodel.request

import app.network.api.DrameRenApiProvider

suspend fun questionRecord(paperId: Int, studentUid: Int, questionId: Int, mark: Double) =
    DrameRenApiProvider.getDrameRenApi().recordQuestionMark(paperId, studentUid, questionId, mark)
