/*
 * Applies each emitted vehicle value to the Sentry scope on the main dispatcher; a null value
 * leaves the scope unchanged.
 */
package app.crashreport

import app.model.UserVehicleEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class VehicleInfoCollector(private val engine: SentryEngine) : FlowCollector<UserVehicleEntity?> {
    override suspend fun emit(value: UserVehicleEntity?) {
        withContext(engine.dispatchers.main) {
            SetVehicleInfoCoroutine(value).invoke()
        }
    }
}
