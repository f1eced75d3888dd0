package app.sync

/**
 * Something whose hold is given up through a single release call.
 */
internal interface Releasable {
    fun release()
}
