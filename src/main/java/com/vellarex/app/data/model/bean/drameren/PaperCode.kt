/*
 * Pairs paper details with a student entry, which may be null.
 */
package com.vellarex.app.data.model.bean.drameren

data class PaperCode(
    val paper: PaperCodePaper,
    val student: PaperCodeStudent?
)
