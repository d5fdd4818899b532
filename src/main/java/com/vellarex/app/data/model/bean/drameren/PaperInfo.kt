/*
 * Holds the same six fields as PaperCodePaper, but in a different constructor order.
 */
package com.vellarex.app.data.model.bean.drameren

data class PaperInfo(
    val markSum: Int,
    val name: String,
    val paperId: Int,
    val codeGroupType: Int,
    val pageTotal: Int,
    val flowCorrection: Boolean
) {
    /**
     * Shows only three fields, though generated equals and hashCode still compare all six.
     */
    override fun toString(): String {
        return "PaperInfo(markSum=$markSum, name='$name', paperId=$paperId)"
    }
}
