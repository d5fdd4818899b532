/*
 * Immutable value tying a paper's id and name to its MarkAlz data.
 */
package com.vellarex.app.data.model.bean.drameren

data class Paper(
    val markAlz: MarkAlz,
    val name: String,
    val paperId: Int
)
