/*
 * Each collect wraps the downstream collector in a new TableNameCollector, so only sets that match
 * tableNames reach it.
 */
package app.callbacks

import Ef.c0_2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * For every set of table names from [source], emits the watched [tableNames] it contains;
 * sets without any of them are skipped.
 */
class TableNameFlow(
    val source: c0_2,
    val tableNames: Array<String>
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        val filtered = TableNameCollector(collector, tableNames)
        source.collect(filtered)
    }
}
