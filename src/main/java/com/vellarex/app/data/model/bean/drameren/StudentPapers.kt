/*
 * Wraps a list of StudentPaper values in one object; data class equality compares the lists.
 */
package com.vellarex.app.data.model.bean.drameren

data class StudentPapers(
    val papers: List<StudentPaper>
)
