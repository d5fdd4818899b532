// Stand-in for JetpackMvvm's ResultState: loading, success or failure of a request, as the screens observe it.
package me.hgj.jetpackmvvm.state

import me.hgj.jetpackmvvm.network.AppException

sealed class ResultState<out T> {

    data class Loading(val loadingMessage: String) : ResultState<Nothing>()

    data class Success<out T>(val data: T) : ResultState<T>()

    data class Error(val error: AppException) : ResultState<Nothing>()

    companion object {
        @JvmStatic
        fun <T> onAppLoading(loadingMessage: String): ResultState<T> = Loading(loadingMessage)

        @JvmStatic
        fun <T> onAppSuccess(data: T): ResultState<T> = Success(data)

        @JvmStatic
        fun <T> onAppError(error: AppException): ResultState<T> = Error(error)
    }
}
