/*
 * Combines a paper's info with lists of question coordinates, PDF pictures and results.
 */
package com.vellarex.app.data.model.bean.drameren

data class StudentPaperQuestionCode(
    val questionCoordinates: List<StudentQuestionCoordinate>,
    val pdfPics: List<PdfPics>,
    val paper: StudentPaperInfo,
    val results: List<Results>
) {
    /**
     * The text omits results but includes the nested paper's own toString output.
     */
    override fun toString(): String {
        return "StudentPaperQuestionCode(questionCoordinates=$questionCoordinates, pdfPics=$pdfPics, paper=$paper)"
    }
}
