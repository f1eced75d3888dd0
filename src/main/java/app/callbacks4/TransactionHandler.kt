/*
 * Holds one transaction object cast per entry point: flushPending removes it as a Lambda from
 * UserManager.observers, d stores scope.b into it as a Ref.ObjectRef, execute calls cleanUp on it
 * as an EventStore, and c delegates to q1.
 */
package app.callbacks4

import callbacks.ChangeObserver
import collections.CollectionUtils2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import state.UserManager
import store.EventStore
import sync.SyncGuard

class TransactionHandler(val transaction: Any?) : SyncGuard.CriticalSection, io.sentry.P_2.b_2, io.sentry.r0_2 {
    constructor(task: ChangeObserver) : this(task as Lambda<*>)

    fun flushPending() {
        val observer = transaction as Lambda<*>
        // Reading and reassigning observers under UserManager.lock keeps the replacement from
        // interleaving with other code holding that lock.
        synchronized(UserManager.lock) {
            UserManager.observers = CollectionUtils2.minus(observer, UserManager.observers as List<*>)
        }
    }

    override fun d(scope: io.sentry.q0_2) {
        @Suppress("UNCHECKED_CAST")
        (transaction as Ref.ObjectRef<Any?>).element = scope.b
    }

    override fun execute(): Any? = (transaction as EventStore).cleanUp()

    override fun c(): Any? = (transaction as io.sentry.Q_2).q1()
}
