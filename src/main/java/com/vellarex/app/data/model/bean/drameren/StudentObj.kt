/*
 * Pairs a student's numeric uid with a name.
 */
package com.vellarex.app.data.model.bean.drameren

data class StudentObj(
    val studentUid: Int,
    val name: String
)
