package com.vellarex.app.data.model.bean.drameren

//年级
data class Grades(
    val grades: List<Grade>
)
