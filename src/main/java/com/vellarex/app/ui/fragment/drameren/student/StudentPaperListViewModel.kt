/*
 * Requests the papers for a grade and subject and posts each loading, success or error state to
 * papersLiveData, which the paper list screen observes. Every call sends a new request with the
 * given ids.
 */
package com.vellarex.app.ui.fragment.drameren.student

import androidx.lifecycle.MutableLiveData
import com.vellarex.app.data.model.bean.drameren.StudentPapers
import app.network.api.DrameRenApiProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class StudentPaperListViewModel : BaseViewModel() {
    var papersLiveData = MutableLiveData<ResultState<StudentPapers>>()

    fun loadPapers(gradeId: Int, subjectId: Int) {

        request({ DrameRenApiProvider.getDrameRenApi().getStudentPapers(gradeId, subjectId) }, papersLiveData, loadingMessage = "获取试卷中...")

    }
}
