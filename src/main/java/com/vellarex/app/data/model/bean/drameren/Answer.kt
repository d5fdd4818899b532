/*
 * Holds an answer's text and flags with paging fields; method and orderBy accept any type.
 */
package com.vellarex.app.data.model.bean.drameren

data class Answer(
    val answerContent: String,
    val answerNum: Int,
    val asc: Boolean,
    val id: Int,
    val method: Any,
    val orderBy: Any,
    val pageNumber: Int,
    val questionId: Int,
    val rightFlag: Boolean
)
