/*
 * Bundles one paper's marking results: class, paper, student marks, wrong questions, statistics
 * and question coordinates.
 */
package com.vellarex.app.data.model.bean.drameren

data class PaperMark(
    val classInfo: ClassInfo,
    val pumaInfo: PumaInfo,
    val paper: PaperInfo,
    val studentMarks: List<StudentMark>,
    val wrongQuestions: List<WrongQuestion>,
    val paperStatistics: PaperStatistics,
    val questionCoordinates: List<QuestionCoordinate>
) {
    /**
     * Prints only four fields, leaving out pumaInfo, paperStatistics and questionCoordinates.
     */
    override fun toString(): String {
        return "PaperMark(classInfo=$classInfo, paper=$paper, studentMarks=$studentMarks, wrongQuestions=$wrongQuestions)"
    }
}
