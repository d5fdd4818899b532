/*
 * Wraps one QuestionDetail as the question field of a single object.
 */
package com.vellarex.app.data.model.bean.drameren

data class StudentQuestionDetail(
    val question: QuestionDetail
)
