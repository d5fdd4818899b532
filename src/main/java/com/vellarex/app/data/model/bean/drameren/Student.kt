package com.vellarex.app.data.model.bean.drameren

/**
 * @param markTotal 累计题目数
 * @param maxMark 分数练习总成绩
 * @param sort 总排行
 * @param scoreSection 分数段并列数
 * @param status 阅卷状态 default未批阅 marking定位中 marked已批阅
 * @param scoreArea 分数段
 * @param isMarking 是否使用记分卡 true 使用记分卡展开 sort排行
 * @param studentNum 学号
 */
data class Student(
    val name : String,
    val studentUid : Int,
    val wrongQuestionNum : String = "0",
    val markTotal : Double,
    val maxMark : Double,
    val sort : Int,
    val scoreSection : String,
    val status : String, //default未批阅 marking定位中 marked已批阅
    val scoreArea : String,
    val isMarking : Boolean,
    val studentNum : Int
)
