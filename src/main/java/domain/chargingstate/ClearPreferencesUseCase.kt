/*
 * Calls AppPreferences.clearSession in a synchronous use case that takes and returns Unit.
 */
package domain.chargingstate

import app.featureflags.AppPreferences
import app.powerconfig.UseCase

class ClearPreferencesUseCase(
    private val preferencesHelper: AppPreferences
) : UseCase<Unit, Unit>() {

    override fun execute(param: Unit) {
        preferencesHelper.clearSession()
    }
}
