/*
 * Holds a student's name, numeric uid, status text and an isCurrent flag.
 */
package com.vellarex.app.data.model.bean.drameren

data class StudentX(
    val isCurrent: Boolean,
    val name: String,
    val studentUid: Int,
    val status: String
)
