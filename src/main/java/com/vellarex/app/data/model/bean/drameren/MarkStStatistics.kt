/*
 * Holds a named score band, its bounds kept as strings, with a student count.
 */
package com.vellarex.app.data.model.bean.drameren

data class MarkStStatistics(
    val name: String,
    val scoreBegin: String,
    val scoreEnd: String,
    val studentTotal: Int
)
