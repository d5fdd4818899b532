/*
 * Holds a grade's id and name, and toString single-quotes the name.
 */
package com.vellarex.app.data.model.bean.drameren

//年级
data class Grade(
    val id: Int,
    val name: String
) {
    override fun toString(): String {
        return "Grade(id=$id, name='$name')"
    }
}
