// Stand-in for JetpackMvvm's BaseViewModelExt: runs a server request for a ViewModel and hands its ResultState to a screen.
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.loge
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.BaseResponse
import me.hgj.jetpackmvvm.network.ExceptionHandle
import me.hgj.jetpackmvvm.state.ResultState

/** A reply whose code is not a success becomes an AppException carrying that code and message. */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    resultState: MutableLiveData<ResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job = viewModelScope.launch {
    // Here the loading message goes to loadingChange, and the dialog is closed in finally.
    // JetpackMvvm's request instead posts ResultState.Loading into resultState and leaves it to
    // parseState to show and close the dialog.
    if (isShowDialog) loadingChange.showDialog.value = loadingMessage
    try {
        val response = block()
        resultState.value = if (response.isSucces()) ResultState.onAppSuccess(response.getResponseData())
        else ResultState.onAppError(AppException(response.getResponseCode(), response.getResponseMsg()))
    } catch (e: Throwable) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        e.message?.loge()
        resultState.value = ResultState.onAppError(ExceptionHandle.handleException(e))
    } finally {
        if (isShowDialog) loadingChange.dismissDialog.value = true
    }
}

@JvmOverloads
fun <T> BaseVmDbFragment<*, *>.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Loading -> if (onLoading == null) showLoading(resultState.loadingMessage) else onLoading()
        is ResultState.Success -> {
            dismissLoading()
            onSuccess(resultState.data)
        }
        is ResultState.Error -> {
            dismissLoading()
            onError?.invoke(resultState.error)
        }
    }
}
