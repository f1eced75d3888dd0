package feedback

import app.featureflags.AppPreferences
import app.powerconfig.UseCase

/**
 * Removes the in-app feedback kept in preferences.
 */
class ClearTemporaryInAppFeedbackUseCase(
    private val preferences: AppPreferences
) : UseCase<Unit, Unit>() {
    override fun execute(params: Unit) {
        preferences.clearSession()
    }
}
