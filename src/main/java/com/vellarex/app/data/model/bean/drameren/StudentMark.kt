/*
 * One student's marking row; markSort and markTotal are typed Any, and only markTotal and status
 * can be reassigned after construction.
 */
package com.vellarex.app.data.model.bean.drameren

data class StudentMark(
    val isMarking: Boolean,
    val markSort: Any,
    var markTotal: Any,
    val name: String,
    val studentUid: Int,
    val wrongQuestionNum: String,
    val scoreArea: String,
    val scoreSection: String,
    val studentNum: Int,
    var status: String
) {
    /**
     * Lists every property, putting the String values in single quotes.
     */
    override fun toString(): String {
        return "StudentMark(isMarking=$isMarking, markSort=$markSort, markTotal=$markTotal, name='$name', studentUid=$studentUid, wrongQuestionNum='$wrongQuestionNum', scoreArea='$scoreArea', scoreSection='$scoreSection', studentNum=$studentNum, status='$status')"
    }
}
