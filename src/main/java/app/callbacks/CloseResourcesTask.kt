/*
 * Shuts down a managed database's background work in a fixed order: it cancels the database's
 * coroutine scope, stops any multi-instance invalidation client once, and then closes the
 * connection pool.
 */
package app.callbacks

import android.os.RemoteException
import app.coroutines.CoroutineScopes
import app.functions.Thunk
import app.helpers.SharedHelpers

/**
 * Constructor arguments go straight to the superclass, and invoke later casts the receiver to
 * ManagedDatabase, so any other receiver throws ClassCastException.
 */
class CloseResourcesTask(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.k_2(arity, receiver, owner, name, signature, flags), Thunk {

    override fun invoke(): Any? {
        val db = receiver as ManagedDatabase
        // This runs before the pool is closed, so coroutines in this scope are cancelled while
        // their connections still exist.
        CoroutineScopes.cancel(db.coroutineScope, null)
        val client = db.invalidationTracker().multiInstanceClient
        // Stops the multi-instance invalidation client only once
        if (client != null && client.e.compareAndSet(false, true)) {
            client.b.c(client.i)
            try {
                val service = client.g
                if (service != null) {
                    service.t(client.j, client.f)
                }
            } catch (e: RemoteException) {
                SharedHelpers.warn("ROOM", "Cannot unregister multi-instance invalidation callback", e)
            }
            val connection = client.k
            client.c.unbindService(connection)
        }
        // Runs whether there was no client, the client had already been stopped, or it was stopped
        // just now.
        db.connectionManager.connectionPool.close()
        return Unit
    }
}
