/*
 * Bundles injectable dispatchers and a long-lived background scope.
 */
package app.config

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

data class AppCoroutineDispatchers(
    val io: CoroutineDispatcher = Dispatchers.IO,
    val main: CoroutineDispatcher = Dispatchers.Main,
    val externalScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
)
