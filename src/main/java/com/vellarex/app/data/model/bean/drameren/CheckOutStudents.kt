/*
 * Holds students in two lists, both of the CheckOutStudent shape.
 */
package com.vellarex.app.data.model.bean.drameren

data class CheckOutStudents(
    val checkOutStudents: List<CheckOutStudent>,
    val noMarkStudents: List<CheckOutStudent>
)
