/*
 * Wraps a list of Paper entries as a single value.
 */
package com.vellarex.app.data.model.bean.drameren

data class Papers(
    val papers: List<Paper>
)
