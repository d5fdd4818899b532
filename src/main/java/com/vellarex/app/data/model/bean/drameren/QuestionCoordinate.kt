/*
 * Ties a questionId to page coordinates fx, fy, tx and ty, with marks, type and sort.
 */
package com.vellarex.app.data.model.bean.drameren

data class QuestionCoordinate(
    val coordinateId: Int,
    val fx: Double,
    val fy: Double,
    val mark: Double,
    val checkMark: Double,
    val page: Int,
    val tx: Double,
    val ty: Double,
    val type: Int,
    val sort: Int,
    val questionId: Int
)
