package com.vellarex.app.data.model.bean.drameren

//题详情
/**
 * @param content 题详情
 * @param imgSrc 图片地址，视频地址
 * @param subQuestionList 子题，结构同上
 * @param answer 答案
 * @param summary 解析
 * @param answers Question详情的答案
 */
data class QuestionDetail (
    val answer : String?,
    val answers : List<Answer>,
    val content : String,
    val imgSrc : Any,
    val subQuestionList : List<QuestionDetail>,
    val summary : String?,
    val videoSrc : Any
)
