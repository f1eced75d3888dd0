/*
 * Calls resetTutorial on app preferences synchronously; it takes no input and returns that call's
 * Unit result.
 */
package usecases

import app.featureflags.AppPreferences
import app.powerconfig.UseCase

class ClearPreferencesUseCase (
    private val preferencesHelper: AppPreferences
) : UseCase<Unit,Unit>() {

    override fun execute(params: Unit): Unit {
        return preferencesHelper.resetTutorial()
    }
}
