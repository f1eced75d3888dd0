package app.crashreport

import app.model.UserVehicleEntity
import io.sentry.IScope
import io.sentry.ScopeCallback

/**
 * Tags the crash-report scope with the user's vehicle make and model.
 */
class VehicleScopeCallback(private val vehicle: UserVehicleEntity, private val kind: Int) : ScopeCallback {
    override fun run(scope: IScope) {
        scope.setTag("vehicle_make", vehicle.make)
        scope.setTag("vehicle_model", vehicle.model)
    }
}
