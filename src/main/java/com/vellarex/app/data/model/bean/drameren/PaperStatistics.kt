/*
 * Aggregate marking figures for one paper: averages, extremes, counts and a per-item breakdown
 * list.
 */
package com.vellarex.app.data.model.bean.drameren

data class PaperStatistics(
    val averageMark: Double,
    val averagePassMark: Int,
    val markingTotal: Int,
    val maxMark: Double,
    val minMark: Double,
    val studentTotal: Int,
    val markStStatistics: List<MarkStStatistics>
)
