/*
 * A paper's name, id, start time, status, check flag and its marks as doubles.
 */
package com.vellarex.app.data.model.bean.drameren

data class StudentPaper(
    val name: String,
    val paperId: Int,
    val starttime: String,
    val status: Int,
    val studentCheck: Boolean,
    val studentCheckMark: Double,
    val userMark: Double
)
