/*
 * Queue contract: receive may suspend to return an element, offer adds one without suspending, and
 * isEmpty reports the contents.
 */
package app.sync

internal interface SuspendQueue {

    val isEmpty: Boolean
    suspend fun receive(): Any
    fun offer(element: Any)
}
