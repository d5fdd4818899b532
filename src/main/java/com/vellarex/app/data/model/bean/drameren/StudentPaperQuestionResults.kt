/*
 * Holds a page number and two image strings in one value; its toString prints all three fields,
 * quoting the strings.
 */
package com.vellarex.app.data.model.bean.drameren

data class StudentPaperQuestionResults(
    val writeImg: String,
    val page: Int,
    val pageImg: String
) {
    override fun toString(): String {
        return "StudentPaperQuestionResults(writeImg='$writeImg', page=$page, pageImg='$pageImg')"
    }
}
