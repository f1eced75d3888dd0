/*
 * Casts each upstream value to a set of strings, narrows it to the watched names it matches, and
 * forwards the result only when it is not empty.
 */
package app.callbacks

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector behind [TableNameFlow]: for each upstream set of changed table names it passes on
 * the watched table names found in it, and nothing when none is found.
 */
class TableNameCollector<T>(
    val collector: FlowCollector<Set<String>>,
    val tableNames: Array<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val changedTables = value as Set<String>
        val intersection = bf.g_2<String>()
        val watchedTables = tableNames
        var watchedIndex = 0
        while (watchedIndex < watchedTables.size) {
            val watchedTable = watchedTables[watchedIndex]
            for (changedTable in changedTables) {
                // Every watched name is tested against every changed name with xf.p_2.I, so the
                // work grows with both sizes.
                if (xf.p_2.I(watchedTable, changedTable)) {
                    intersection.add(watchedTable)
                }
            }
            watchedIndex = watchedIndex + 1
        }
        val built = Ef.h_2.o(intersection)
        // When built.a is empty nothing is emitted, so the downstream collector never receives an
        // empty set.
        val matched = if (built.a.isEmpty()) null else built
        if (matched != null) {
            collector.emit(matched)
        }
    }
}
