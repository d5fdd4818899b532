/*
 * Carries only a success flag, with no message or data.
 */
package com.vellarex.app.data.model.bean.drameren

data class CheckOut(
    val success: Boolean
)
