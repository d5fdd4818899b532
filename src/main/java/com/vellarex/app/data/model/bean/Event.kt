package com.vellarex.app.data.model.bean

/**
 * A value handed to observers once: getContentIfNotHandled gives it the first time, then null.
 */
open class Event<out T>(private val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }
}
