package com.vellarex.app.data.model.bean

/**
 * A value delivered through LiveData that is handled once: a second observer, or the same one
 * after a configuration change, gets null.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
