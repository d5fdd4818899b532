package com.vellarex.app.data.model.bean.drameren

//班级阅卷汇总信息
data class MarkAlz(
    val averageMark: Double,// 平均分
    val averagePassMark: Double, // 平均通过分
    val markingTotal: Int,//已阅试卷数量
    val maxMark: Double, // 最高分
    val minMark: Double, // 最低分
    val studentTotal: Int, //共多少人考试
    val status: String?  //状态
)
