package app.crashreport

import app.model.UserVehicleEntity
import io.sentry.u0_2

/**
 * A null vehicle leaves existing scope data untouched rather than clearing it.
 */
internal class SetVehicleInfoCoroutine(private val vehicleInfo: UserVehicleEntity?) {
    operator fun invoke() {
        vehicleInfo?.let { u0_2.c(VehicleScopeCallback(it, 0)) }
    }
}
