/*
 * Dagger factory that yields either the Application or a ContextHolder wrapping a Context,
 * depending on which constructor built it; each get call reads the held InstanceFactory afresh.
 */
package di

import android.app.Application
import android.content.Context
import app.di.ContextHolder
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import modules.SpacerComposables

class AppDependencyProvider<T : Any> : Factory<T> {

    // 0 provides the Application itself, 1 wraps the Context in a ContextHolder
    private val kind: Int
    private val dependencyHolder: InstanceFactory<*>

    constructor(dependencyHolder: InstanceFactory<*>) {
        kind = 1
        this.dependencyHolder = dependencyHolder
    }

    constructor(module: SpacerComposables, dependencyHolder: InstanceFactory<*>) {
        kind = 0
        this.dependencyHolder = dependencyHolder
    }

    /**
     * The cast in each branch throws ClassCastException if the held object is of another type.
     */
    override fun get(): T = when (kind) {
        1 -> ContextHolder(dependencyHolder.get() as Context) as T
        else -> dependencyHolder.get() as Application as T
    }

}
