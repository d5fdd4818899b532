/*
 * Wraps a list of FlowPaper entries in one object.
 */
package com.vellarex.app.data.model.bean.drameren

data class FlowPapers(
    val papers: List<FlowPaper>
)
