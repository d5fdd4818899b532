/*
 * Pairs a student's uid and name with a class id and name.
 */
package com.vellarex.app.data.model.bean.drameren

data class CheckOutStudent(
    val classId: Int,
    val className: String,
    val studentName: String,
    val studentUid: Int
)
