/*
 * Carries a single mainBookId string in its own data class.
 */
package com.vellarex.app.data.model.bean.drameren

data class PumaInfo(
    val mainBookId: String
)
