/*
 * Fetches a student's marks on a paper, sending pattern as 1 or 0.
 */
package app.viewmodel.request

import app.network.api.DrameRenApiProvider

suspend fun studentMark(paperId: Int, studentUid: Int, pattern: Boolean) =
    DrameRenApiProvider.getDrameRenApi().getStudentMark(paperId, studentUid, if (pattern) 1 else 0)
