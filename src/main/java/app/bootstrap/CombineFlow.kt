/*
 * Adapts the array-based combine to a six-argument transform, casting each latest value by its
 * position.
 */
package app.bootstrap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Merges six [Flow]s into a new [Flow].
 *
 * Emits transformed results.
 */
class CombineFlow<T1, T2, T3, T4, T5, T6, R>(
    private val flows: Array<Flow<*>>,
    private val transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
) : Flow<R> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<R>) {
        // Emits only after every flow has emitted once; flows needs at least six entries, and the
        // unchecked casts let a wrong type fail later, where the value is used.
        combine(*flows) { values ->
            transform(
                values[0] as T1,
                values[1] as T2,
                values[2] as T3,
                values[3] as T4,
                values[4] as T5,
                values[5] as T6,
            )
        }.collect(collector)
    }
}
