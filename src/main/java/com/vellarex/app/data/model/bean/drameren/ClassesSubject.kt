package com.vellarex.app.data.model.bean.drameren

//班级科目
data class ClassesSubject(
    val  classes: List<Classe>
)
