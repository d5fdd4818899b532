/*
 * Describes one class with its grade, subject and teacher names.
 */
package com.vellarex.app.data.model.bean.drameren

/**
 * 班级
 */
data class Classe(
    val classId: Int,
    val gradeId: Int,
    val name: String,
    val subjectId: Int,
    val teachName: String,
    val subjectName: String//科目名称
) {
    /**
     * Same as the generated data-class form, except that string values appear in single quotes.
     */
    override fun toString(): String {
        return "Classe(classId=$classId, gradeId=$gradeId, name='$name', subjectId=$subjectId, teachName='$teachName', subjectName='$subjectName')"
    }
}
