/*
 * Holds one question's marks as a section-list entry, so one list can feed both header rows and
 * item rows to an adapter.
 */
package com.vellarex.app.data.model.bean.drameren

import com.chad.library.adapter.base.entity.SectionEntity

data class Question(
    val questionId: Int,
    val deductMark: Double,
    val mark: Double,
    val name: String,
    val orgMark: Double,
    val sort: Int,
    val status: String,
    override val isHeader: Boolean
) : SectionEntity {
    /**
     * Headers report -99 and all other rows -100 as their view type.
     */
    override val itemType: Int
        get() = if (isHeader) -99 else -100

    override fun toString(): String {
        return "Question(questionId=$questionId, deductMark=$deductMark, mark=$mark, name='$name', orgMark=$orgMark, sort=$sort, status='$status')"
    }
}
