/*
 * Describes a paper's layout (page count, width, height, PDF size) alongside its status and marks;
 * the data class's equals and hashCode cover all twelve properties.
 */
package com.vellarex.app.data.model.bean.drameren

data class StudentPaperInfo(
    val pdfSize: String,
    val mainBookId: String,
    val paperId: Int,
    val pageSum: Int,
    val width: Int,
    val height: Int,
    val name: String,
    val status: Int,
    val userMark: Double,
    val markSum: Double,
    val studentCheck: Boolean,
    val studentCheckMark: Double
) {
    /**
     * Leaves studentCheck and studentCheckMark out of the text.
     */
    override fun toString(): String {
        return "StudentPaperInfo(pdfSize='$pdfSize', mainBookId='$mainBookId', paperId=$paperId, pageSum=$pageSum, width=$width, height=$height, name='$name', status=$status, userMark=$userMark, markSum=$markSum)"
    }
}
