/*
 * Reads the isLoggedIn flag from app preferences; the return type is nullable, so callers must
 * handle null.
 */
package usecases

import app.featureflags.AppPreferences
import app.powerconfig.UseCase

class GetPreferenceOneUseCase(
    private val preferencesHelper: AppPreferences
) : UseCase<Boolean, Unit>() {

    override fun execute(params: Unit): Boolean {
        return preferencesHelper.isLoggedIn()
    }
}
