/*
 * Wraps one student-paper question request as a suspending function value. Invoking it sends the
 * paper id and page as text bodies and the page and written images as named image parts, then
 * returns the API's wrapped response.
 */
package app.ui.fragment.drameren.student.blewrite

import app.network.api.DrameRenApiProvider
import com.vellarex.app.data.model.bean.drameren.StudentPaperQuestionResults
import com.vellarex.app.data.model.bean.ApiResponse
import com.vellarex.app.ui.fragment.drameren.student.BleWriteViewModel

/**
 * Implementing suspend () -> ApiResponse lets an instance be passed wherever a suspending lambda
 * of that type is expected. Every request argument is fixed at construction.
 */
class PostStudentQuestionCoroutine(
    private val viewModel: BleWriteViewModel,
    private val paperId: Int,
    private val page: Int,
    private val pageImg: String,
    private val writeImg: String,
) : suspend () -> ApiResponse<StudentPaperQuestionResults> {
    override suspend fun invoke(): ApiResponse<StudentPaperQuestionResults> {
        val api = DrameRenApiProvider.getDrameRenApi()
        return api.getStudentPaperQuestions(
            viewModel.createTextBody(paperId.toString()),
            viewModel.createTextBody(page.toString()),
            viewModel.createImagePart(pageImg, "pageImg"),
            viewModel.createImagePart(writeImg, "writeImg"),
        )
    }
}
