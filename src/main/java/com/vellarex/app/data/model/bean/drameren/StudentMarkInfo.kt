/*
 * Groups one paper, its questions, a student and a StudentX list together.
 */
package com.vellarex.app.data.model.bean.drameren

data class StudentMarkInfo(
    val paper: StudentPaper,
    val questions: List<Question>,
    val student: Student,
    val students: List<StudentX>
)
