/*
 * Immutable paper description with mark sum, page total, code group type and flow-correction flag.
 */
package com.vellarex.app.data.model.bean.drameren

data class PaperCodePaper(
    val codeGroupType: Int,
    val flowCorrection: Boolean,
    val markSum: Int,
    val name: String,
    val pageTotal: Int,
    val paperId: Int
) {
    /**
     * Replaces the generated string form with the same fields, wrapping name in single quotes.
     */
    override fun toString(): String {
        return "PaperCodePaper(codeGroupType=$codeGroupType, flowCorrection=$flowCorrection, markSum=$markSum, name='$name', pageTotal=$pageTotal, paperId=$paperId)"
    }
}
