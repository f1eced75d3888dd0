/*
 * Room tracking query whose n() runs the callable again on every call and returns its value.
 */
package app.callbacks

import java.util.concurrent.Callable

/**
 * Tracking query whose value is computed by [callable].
 */
class CallableQuery<V>(
    database: C_2,
    container: i_2,
    tableNames: Array<String>,
    val callable: Callable<V>
) : androidx.room.h_2<V>(database, container, tableNames) {
    override fun n(): V {
        return callable.call()
    }
}
