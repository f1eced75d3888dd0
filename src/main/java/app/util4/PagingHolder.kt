/*
 * Holds three untyped fields that take one of two roles, chosen by the constructor. The
 * no-argument form makes a lock, a state flow and a pager for runLocked. The three-argument form
 * keeps two context providers and a helper for create. Each method casts the fields to its own
 * role's types, so calling a method meant for the other role throws ClassCastException.
 */
package app.util4

import android.content.Context
import app.cache2.ContextHolder
import app.callbacks3.AppHelper
import app.flow.MutableStateFlow
import app.flow.StateFlowKt
import app.paging.LoadType
import app.paging.Pager
import app.paging.PagingState
import app.playcore.ContextProvider
import java.util.concurrent.locks.ReentrantLock

class PagingHolder : ContextProvider {

    // Depending on the constructor, these hold either the paging state or the update manager's dependencies.
    val lock: Any
    val mutableFlow: Any
    val pager: Any

    constructor(lock: ContextProvider, mutableFlow: ContextProvider, pager: AppHelper) {
        this.lock = lock
        this.mutableFlow = mutableFlow
        this.pager = pager
    }

    constructor() {
        lock = ReentrantLock()
        mutableFlow = StateFlowKt.newStateFlow(PagingState.INITIAL)
        pager = Pager<Any>()
    }

    @Suppress("UNCHECKED_CAST")
    fun <R : Any?> runLocked(function: Pager<Any>.() -> R): R {
        val state = pager as Pager<Any>
        val reentrantLock = lock as ReentrantLock
        try {
            reentrantLock.lock()
            val result = state.function()
            val flow = mutableFlow as MutableStateFlow<PagingState?>
            val refresh = state.loadState(LoadType.REFRESH)
            val append = state.loadState(LoadType.APPEND)
            val prepend = state.loadState(LoadType.PREPEND)
            flow.value = PagingState(refresh, prepend, append)
            return result
        } finally {
            reentrantLock.unlock()
        }
    }

    override fun create(): AppUpdateManager {
        // Both providers are invoked, in this order; the second result is discarded, and the first
        // must be a PermissionItem.
        val manager = (lock as ContextProvider).create()
        (mutableFlow as ContextProvider).create()
        // The context comes from the helper's source, which must be a ContextHolder.
        val context = ((pager as AppHelper).source as ContextHolder).context as Context
        return AppUpdateManager(manager as PermissionItem, context)
    }
}
