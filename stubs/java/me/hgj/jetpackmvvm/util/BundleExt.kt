// Stand-in for JetpackMvvm's util Bundle helper: a value by key, or the default when it is missing.
package me.hgj.jetpackmvvm.util

import android.os.Bundle

@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Bundle.get(key: String, defaultValue: T): T? = (get(key) as T?) ?: defaultValue
