// Stand-in for JetpackMvvm's AppException: a failed request, with the code and message the screens show.
package me.hgj.jetpackmvvm.network

class AppException(val errCode: Int, error: String?, val errorLog: String? = error, val throwable: Throwable? = null) :
    Exception(error) {

    val errorMsg: String = error ?: "请求失败"

    constructor(error: Error, throwable: Throwable?) : this(error.code, error.message, throwable?.message, throwable)
}
