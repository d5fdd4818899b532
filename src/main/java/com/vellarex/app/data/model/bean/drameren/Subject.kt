/*
 * Holds a subject id and name; its toString prints both, quoting the name.
 */
package com.vellarex.app.data.model.bean.drameren

data class Subject(
    val id: Int,
    val name: String
) {
    override fun toString(): String {
        return "Subject(id=$id, name='$name')"
    }
}
