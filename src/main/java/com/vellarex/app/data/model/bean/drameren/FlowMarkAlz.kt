package com.vellarex.app.data.model.bean.drameren

//流水阅卷批阅统计信息
data class FlowMarkAlz(
    val status: String,
    val studentRecords: Int,
    val studentTotal: Int // 共多少学生
)
