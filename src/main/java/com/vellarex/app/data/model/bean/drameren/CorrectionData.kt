/*
 * Pairs a paper id with a boolean correction status.
 */
package com.vellarex.app.data.model.bean.drameren

data class CorrectionData(
    val paperId: Int,
    val status: Boolean
)
