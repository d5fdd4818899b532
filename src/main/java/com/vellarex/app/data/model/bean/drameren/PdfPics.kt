/*
 * Describes one named image source with a checkOut flag and a sort position.
 */
package com.vellarex.app.data.model.bean.drameren

data class PdfPics(
    val src: String,
    val name: String,
    val checkOut: Boolean,
    val sort: Int
) {
    override fun toString(): String {
        return "PdfPics(src='$src', name='$name', checkOut=$checkOut, sort=$sort)"
    }
}
