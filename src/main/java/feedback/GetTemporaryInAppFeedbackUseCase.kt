package feedback

import app.featureflags.AppPreferences
import app.powerconfig.UseCase
import com.elmetec.android.xealnfc.domain.models.TemporaryInAppFeedback

/**
 * Reads the in-app feedback kept in preferences until it is sent (null when none is kept).
 */
class GetTemporaryInAppFeedbackUseCase(
    private val preferences: AppPreferences
) : UseCase<TemporaryInAppFeedback?, Unit>() {
    override fun execute(params: Unit): TemporaryInAppFeedback? = preferences.getPendingFeedback()
}
