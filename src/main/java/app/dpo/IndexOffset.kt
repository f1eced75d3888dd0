package app.dpo

import app.mapping.Scalable

class IndexOffset(
    val offset: Int
) : Scalable {

    override fun decrease(i: Int): Int {
        // Floors at zero: with offset 3, decrease(2) gives 0, not -1.
        return 0.coerceAtLeast(i - offset)
    }

    /**
     * Unbounded: no upper clamp, so large inputs can overflow Int.
     */
    override fun increase(i: Int): Int {
        return i + offset
    }
}
