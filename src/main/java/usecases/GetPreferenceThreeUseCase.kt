/*
 * Reads the isNotificationsEnabled flag from app preferences; the nullable return type means
 * callers must handle null.
 */
package usecases

import app.featureflags.AppPreferences
import app.powerconfig.UseCase

class GetPreferenceThreeUseCase(
    private val preferencesHelper: AppPreferences
) : UseCase<Boolean, Unit>() {

    override fun execute(params: Unit): Boolean {
        return preferencesHelper.isNotificationsEnabled()
    }
}
