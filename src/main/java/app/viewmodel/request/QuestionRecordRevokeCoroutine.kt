/*
 * Calls updateRecord for a student's paper question, sending pattern as 1 or 0.
 */
package app.viewmodel.request

import app.network.api.DrameRenApiProvider

suspend fun questionRecordRevoke(paperId: Int, questionId: Int, studentUid: Int, pattern: Boolean) =
    DrameRenApiProvider
        .getDrameRenApi().updateRecord(paperId, questionId, studentUid, if (pattern) 1 else 0)
