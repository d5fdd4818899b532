// Stand-in for JetpackMvvm's ext.util helpers: HTML text and error logging.
package me.hgj.jetpackmvvm.ext.util

import android.text.Spanned
import android.util.Log
import androidx.core.text.HtmlCompat

fun String.toHtml(flag: Int = HtmlCompat.FROM_HTML_MODE_LEGACY): Spanned = HtmlCompat.fromHtml(this, flag)

fun String.loge(tag: String = "JetpackMvvm") {
    Log.e(tag, this)
}
