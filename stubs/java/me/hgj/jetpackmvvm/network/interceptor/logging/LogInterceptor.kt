// Stand-in for JetpackMvvm's LogInterceptor: logs each request and its reply.
package me.hgj.jetpackmvvm.network.interceptor.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Log.d("LogInterceptor", "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        // Only JSON reply bodies are logged, cut at 4096 bytes. JetpackMvvm's LogInterceptor also
        // prints headers and request bodies.
        val json = response.body?.contentType()?.subtype == "json"
        Log.d("LogInterceptor", "<-- ${response.code} ${request.url} (${(System.nanoTime() - start) / 1_000_000} ms) "
                + if (json) response.peekBody(4096).string() else "")
        return response
    }
}
