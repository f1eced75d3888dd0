/*
 * Reads the stored locale from app preferences; it takes no input and may return null.
 */
package authorize

import app.featureflags.AppPreferences
import app.powerconfig.UseCase

class PreferenceValueUseCase(
    private val preferencesHelper: AppPreferences,
) : UseCase<String?, Unit>() {
    override fun execute(params: Unit): String? {
        return preferencesHelper.getLocale()
    }
}
