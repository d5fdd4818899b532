// Stand-in for BRVAH 3's SectionEntity: an item that is a section header or a plain row.
package com.chad.library.adapter.base.entity

interface SectionEntity {
    val isHeader: Boolean
    val itemType: Int
}
