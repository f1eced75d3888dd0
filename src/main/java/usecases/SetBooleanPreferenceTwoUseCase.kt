/*
 * Passes the given boolean to setSyncing on app preferences synchronously and returns that call's
 * Unit result.
 */
package usecases

import app.featureflags.AppPreferences
import app.powerconfig.UseCase

class SetBooleanPreferenceTwoUseCase(
    private val preferencesHelper: AppPreferences
) : UseCase<Unit, Boolean>() {

    override fun execute(params: Boolean): Unit {
        return preferencesHelper.setSyncing(params)
    }
}
