/*
 * Reads the isPremium flag from app preferences; the return type is nullable, so callers must
 * handle null.
 */
package usecases

import app.featureflags.AppPreferences
import app.powerconfig.UseCase

class GetPreferenceFourUseCase(
    private val preferencesHelper: AppPreferences
) : UseCase<Boolean, Unit>() {


    override fun execute(params: Unit): Boolean {
        return preferencesHelper.isPremium()
    }
}
