/*
 * Configures the scope with VehicleScopeCallback only when a vehicle is present; null does
 * nothing.
 */
package app.crashreport

import app.model.UserVehicleEntity
import io.sentry.Sentry

internal class SetVehicleInfoCoroutine(private val vehicleInfo: UserVehicleEntity?) {
    operator fun invoke() {
        vehicleInfo?.let { Sentry.configureScope(VehicleScopeCallback(it, 0)) }
    }
}
