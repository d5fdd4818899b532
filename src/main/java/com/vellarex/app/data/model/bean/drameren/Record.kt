package com.vellarex.app.data.model.bean.drameren

/**
 * @param type 0为空，1为非空
 */
data class Record(
    val curSort : Int,
    val mark : Double,
    val isCorrect : Boolean,
    val deductMark : Double,
    val markTotal : Double,
    val type : Int
)
