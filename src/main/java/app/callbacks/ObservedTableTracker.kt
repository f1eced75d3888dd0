/*
 * Keeps a reference count per table id under one lock, so concurrent calls update counts and
 * pendingSync together. Table ids index the arrays directly and must be below the size given.
 */
package app.callbacks

import java.util.concurrent.locks.ReentrantLock

/**
 * Per-table observer counts. [observe] increments the count of each given table and reports
 * whether any went from 0 to 1; [unobserve] decrements and reports whether any went from 1 to 0.
 * Either case also sets [pendingSync].
 */
class ObservedTableTracker(size: Int) {
    var pendingSync: Boolean
    val lock = ReentrantLock()
    val counts: LongArray
    val triggers: BooleanArray

    enum class ObservedAction {
        NO_OP,
        ADD,
        REMOVE
    }

    init {
        pendingSync = false
        counts = LongArray(size)
        triggers = BooleanArray(size)
    }

    fun observe(tableIds: IntArray): Boolean {
        lock.lock()
        var isBecomeObserved = false
        try {
            var i = 0
            while (i < tableIds.size) {
                val tableId = tableIds[i]
                // The old count is compared, so observe([3, 3]) on a zero count reports true once
                // and leaves 2. An out-of-range id throws after the earlier ids were already
                // counted.
                if (counts[tableId]++ == 0L) {
                    isBecomeObserved = true
                    // Nothing in this class clears pendingSync.
                    pendingSync = true
                }
                i = i + 1
            }
        } finally {
            lock.unlock()
        }
        return isBecomeObserved
    }

    fun unobserve(tableIds: IntArray): Boolean {
        lock.lock()
        var isBecomeUnobserved = false
        try {
            var i = 0
            while (i < tableIds.size) {
                val tableId = tableIds[i]
                // On a count of 0 the count drops to -1 and no change is reported.
                if (counts[tableId]-- == 1L) {
                    isBecomeUnobserved = true
                    pendingSync = true
                }
                i = i + 1
            }
        } finally {
            lock.unlock()
        }
        return isBecomeUnobserved
    }
}
