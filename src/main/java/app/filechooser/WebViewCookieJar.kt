/*
 * Bridges OkHttp cookies and the WebView CookieManager so that HTTP requests and the WebView share
 * one cookie store. loadForRequest reads the cookie string for the URL and parses each piece with
 * Cookie.parse, and saveFromResponse writes each response cookie back under the same URL and then
 * flushes to storage.
 */
package app.filechooser

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class WebViewCookieJar : CookieJar {
    val cookieManager: CookieManager = CookieManager.getInstance()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val urlString = url.toString()
        val cookies = cookieManager.getCookie(urlString)
        return if (cookies != null && cookies.isNotEmpty()) {
            // getCookie returns name=value pairs joined by semicolons, so each split piece is
            // parsed as its own header, and pieces the parser rejects are dropped.
            val cookieHeaders = cookies.split(";").toTypedArray()
            val cookieList: MutableList<Cookie> = ArrayList(cookieHeaders.size)
            for (header in cookieHeaders) {
                val cookie = Cookie.parse(url, header)
                if (cookie != null) {
                    cookieList.add(cookie)
                }
            }
            cookieList
        } else {
            emptyList()
        }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookieManager.setAcceptCookie(true)
        val urlString = url.toString()
        for (cookie in cookies) {
            val cookieString = cookie.toString()
            if (cookieString.isNotEmpty()) {
                cookieManager.setCookie(urlString, cookie.toString())
            }
        }
        // Flush persists the writes to disk.
        cookieManager.flush()
    }

}
