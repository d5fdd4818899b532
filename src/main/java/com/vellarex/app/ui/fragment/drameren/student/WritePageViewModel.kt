/*
 * Holds one LiveData carrying the ResultState of a request for a student's question detail.
 */
package com.vellarex.app.ui.fragment.drameren.student

import androidx.lifecycle.MutableLiveData
import com.vellarex.app.data.model.bean.drameren.StudentQuestionDetail
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState

class WritePageViewModel : BaseViewModel() {
    var questionDetail = MutableLiveData<ResultState<StudentQuestionDetail>>()
}
