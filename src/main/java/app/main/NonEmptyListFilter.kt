/*
 * Wraps a list collector and passes on only non-empty lists, silently dropping empty ones.
 */
package app.main

import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyListFilter<T>(private val downstream: FlowCollector<List<T>>) : FlowCollector<List<T>> {

    override suspend fun emit(value: List<T>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
