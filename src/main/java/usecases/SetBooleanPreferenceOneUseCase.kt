/*
 * Writes the given boolean to app preferences through setFeedbackShown, synchronously, and returns
 * that call's Unit result.
 */
package usecases

import app.featureflags.AppPreferences
import app.powerconfig.UseCase

class SetBooleanPreferenceOneUseCase(
    private val preferencesHelper: AppPreferences
) : UseCase<Unit,Boolean>() {

    override fun execute(params: Boolean): Unit {
        return preferencesHelper.setFeedbackShown(params)
    }
}
