/*
 * Immutable per-student record holding marks as doubles, sort order, status, marking flag and text
 * score fields.
 */
package com.vellarex.app.data.model.bean.drameren

data class PaperCodeStudent(
    val isMarking: Boolean,
    val markTotal: Double,
    val maxMark: Double,
    val name: String,
    val scoreArea: String,
    val scoreSection: String,
    val sort: Int,
    val status: String,
    val studentUid: Int,
    val wrongQuestionNum: String
) {
    /**
     * Replaces the generated string form; every String field is wrapped in single quotes, while
     * numbers and the flag print bare.
     */
    override fun toString(): String {
        return "PaperCodeStudent(isMarking=$isMarking, markTotal=$markTotal, maxMark=$maxMark, name='$name', scoreArea='$scoreArea', scoreSection='$scoreSection', sort=$sort, status='$status', studentUid=$studentUid, wrongQuestionNum='$wrongQuestionNum')"
    }
}
