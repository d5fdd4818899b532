/*
 * Wraps a server reply's status code, message and payload so the shared base response class can
 * read them.
 */
package com.vellarex.app.data.model.bean

import me.hgj.jetpackmvvm.network.BaseResponse

data class ApiResponse<T>(
    val code: Int,
    val message: String,
    val body: T
): BaseResponse<T>(){
    override fun isSucces(): Boolean {
        // Only a code of exactly 200 counts as success; any other value, even another 2xx code, is
        // a failure.
        return code==200
    }
    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseData(): T {
        return body
    }

    override fun getResponseMsg(): String {
        return message
    }
}
