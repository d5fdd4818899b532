package com.vellarex.app.data.model.bean.drameren

// 年级科目
data class GradeSubject(
    val grade: Grade,
    val subjects: List<Subject>
)
