/*
 * Pairs a page number with two image strings.
 */
package com.vellarex.app.data.model.bean.drameren

data class Results(
    val writeImg : String,
    val page : Int,
    val pageImg : String
) {
    /**
     * Wraps both image strings in single quotes, which the generated data-class toString leaves
     * out.
     */
    override fun toString(): String {
        return "Results(writeImg='$writeImg', page=$page, pageImg='$pageImg')"
    }
}
