/*
 * Holds the state for a paper-writing screen and builds the form parts for uploads.
 * fetchQuestionCode runs the question-code request and publishes its loading, success or error
 * state in questionCodeState. The other LiveData fields are only declared here, for code that
 * shares this view model to read and write.
 */
package com.vellarex.app.ui.fragment.drameren.student

import androidx.lifecycle.MutableLiveData
import com.vellarex.app.data.model.bean.drameren.StudentPaperInfo
import com.vellarex.app.data.model.bean.drameren.StudentPaperQuestionCode
import com.vellarex.app.data.model.bean.drameren.StudentPaperQuestionResults
import app.network.api.DrameRenApiProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class BleWriteViewModel : BaseViewModel() {
    @JvmField
    var paperIdLiveData = MutableLiveData<Int>()

    @JvmField
    var paperInfoLiveData = MutableLiveData<StudentPaperInfo>()

    @JvmField
    var questionCodeState = MutableLiveData<ResultState<StudentPaperQuestionCode>>()

    @JvmField
    var questionResultsState = MutableLiveData<ResultState<StudentPaperQuestionResults>>()


    fun fetchQuestionCode(paperId: Int) {
        // The request helper shows this loading text while the call is pending and posts the
        // outcome to questionCodeState.
        request({ DrameRenApiProvider.getDrameRenApi().getPaperQuestionCode(paperId) }, questionCodeState, loadingMessage = "获取试卷中...")
    }

    /**
     * Created on first access and starts as false.
     */
    val loadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>(false) }

    fun createTextBody(param: String): RequestBody {
        return param.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    /**
     * The part's file name is the last path segment. For example, "/x/page1.png" with key "image"
     * gives a part named "image" with file name "page1.png". The media type is always image/png,
     * whatever the file's extension.
     */
    fun createImagePart(imagePath: String, imageKey: String): MultipartBody.Part {
        val imageFile = File(imagePath)
        val imageBody = imageFile.asRequestBody("image/png".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(imageKey, imageFile.name, imageBody)
    }
}
