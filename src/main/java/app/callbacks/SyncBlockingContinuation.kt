/*
 * Suspend block that ignores its Bf.G_2 argument and only awaits d() on the tracker given at
 * construction.
 */
package app.callbacks

/**
 * Block run by the tracker's blocking sync; it awaits the suspending step of [tracker].
 */
class SyncBlockingContinuation(tracker: androidx.room.c_2) : suspend (Bf.G_2) -> Unit {
    val tracker: androidx.room.c_2

    init {
        this.tracker = tracker
    }

    override suspend fun invoke(scope: Bf.G_2) {
        tracker.d()
    }
}
