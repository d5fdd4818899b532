// Stand-in for RollingText's AlignAnimationStrategy: lines the old and new text up left, right or centred, then rolls each column through its char order.
package com.yy.mobile.rollingtextview.strategy

class AlignAnimationStrategy(val alignment: TextAlignment) : CharOrderStrategy {

    enum class TextAlignment { Left, Right, Center }

    override fun columns(source: CharSequence, target: CharSequence, charOrders: List<CharSequence>): List<List<Char>> {
        val width = maxOf(source.length, target.length)
        val from = pad(source, width)
        val to = pad(target, width)
        return (0 until width).map { roll(from[it], to[it], charOrders) }
    }

    private fun pad(text: CharSequence, width: Int): String {
        val missing = width - text.length
        val before = when (alignment) {
            TextAlignment.Left -> 0
            TextAlignment.Right -> missing
            TextAlignment.Center -> missing / 2
        }
        return EMPTY.toString().repeat(before) + text + EMPTY.toString().repeat(missing - before)
    }

    private fun roll(from: Char, to: Char, charOrders: List<CharSequence>): List<Char> {
        if (from == to) return listOf(to)
        for (order in charOrders) {
            val start = if (from == EMPTY) 0 else order.indexOf(from)
            val end = order.indexOf(to)
            if (start >= 0 && end >= 0) {
                val path = if (start <= end) order.subSequence(start, end + 1).toList() else order.subSequence(end, start + 1).toList().reversed()
                return if (from == EMPTY) listOf(EMPTY) + path else path
            }
        }
        return listOf(from, to)
    }

    companion object {
        const val EMPTY = '\u0000'
    }
}
