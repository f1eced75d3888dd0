/*
 * Keeps per-table version counters as an IntArray inside flow, which must be an Ef.m0_2.
 */
package app.callbacks

import Ef.m0_2

/**
 * Per-table version counters held in [flow]; [bumpVersions] increments the counter of every
 * table id it is given.
 */
class TableVersions : xc.a_2 {
    var flow: Any? = null

    suspend fun collect(collector: b0_2.b): Nothing {
        (flow as m0_2).collect(collector)
    }

    fun bumpVersions(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) {
            return
        }
        // Each attempt rebuilds next from a fresh read and repeats while state.a(previous, next)
        // returns false. For example, [3, 0, 5] with ids {0, 2} becomes [4, 0, 6], and ids outside
        // the array are ignored.
        do {
            val state = flow as m0_2
            val previous = state.value
            val counts = previous as IntArray
            val next = IntArray(counts.size)
            var index = 0
            while (index < next.size) {
                next[index] = if (tableIds.contains(index)) counts[index] + 1 else counts[index]
                index = index + 1
            }
        } while (!state.a(previous, next))
    }

    override fun getParameters(): Map<String, Any?>? = null

    override fun getEventName(): String = "Touch (Choose Another Location) on MultiLocation"
}
