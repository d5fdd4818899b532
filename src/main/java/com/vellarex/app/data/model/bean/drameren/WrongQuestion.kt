/*
 * Holds a name with an integer wrong count; its toString prints both fields.
 */
package com.vellarex.app.data.model.bean.drameren

data class WrongQuestion(
    val name: String,
    val wrong: Int
) {
    override fun toString(): String {
        return "WrongQuestion(name='$name', wrong=$wrong)"
    }
}
