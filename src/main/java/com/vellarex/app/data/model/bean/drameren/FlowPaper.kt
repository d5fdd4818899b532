/*
 * Describes one flow-marking paper with its subject and its nested marking statistics in
 * FlowMarkAlz.
 */
package com.vellarex.app.data.model.bean.drameren

data class FlowPaper(
    val codeGroupType: Int,
    val flowCorrection: Boolean,
    val markAlz: FlowMarkAlz,// 批阅统计信息
    val name: String, // 试卷名称
    val paperId: Int,
    val subjectId: Int,
    val subjectName: String  // 科目名
)
