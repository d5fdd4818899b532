package app.filechooser

import android.webkit.CookieManager
import o.a0
import o.o_2

class WebViewCookieJar : s.q.e.a() {
    val cookieManager: CookieManager = CookieManager.getInstance()

    override fun a(url: a0): List<o_2> {
        val urlString = url.j
        val cookies = cookieManager.getCookie(urlString)
        return if (cookies != null && cookies.isNotEmpty()) {
            val cookieHeaders = cookies.split(";").toTypedArray()
            val cookieList: MutableList<o_2> = ArrayList(cookieHeaders.size)
            for (header in cookieHeaders) {
                val cookie = o_2.n.c(url, header)
                if (cookie != null) {
                    cookieList.add(cookie)
                }
            }
            cookieList
        } else {
            emptyList()
        }
    }

    override fun b(url: a0, cookies: List<o_2>) {
        cookieManager.setAcceptCookie(true)
        val urlString = url.j
        for (cookie in cookies) {
            val cookieString = cookie.toString()
            if (cookieString.isNotEmpty()) {
                cookieManager.setCookie(urlString, cookie.toString())
            }
        }
        cookieManager.flush()
    }

}
