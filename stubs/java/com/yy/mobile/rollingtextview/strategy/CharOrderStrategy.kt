// Stand-in for RollingText's CharOrderStrategy: how each column of the old text rolls to the new text.
package com.yy.mobile.rollingtextview.strategy

interface CharOrderStrategy {

    /** One list of characters per column, from the old character to the new; '\u0000' stands for no character. */
    fun columns(source: CharSequence, target: CharSequence, charOrders: List<CharSequence>): List<List<Char>>
}
