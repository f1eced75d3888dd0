/*
 * Returns the pending in-app feedback held in AppPreferences, or null, through a synchronous use
 * case that takes Unit.
 */
package domain.chargingstate

import app.featureflags.AppPreferences
import app.powerconfig.UseCase
import com.elmetec.android.xealnfc.domain.models.TemporaryInAppFeedback

class PreferenceGetUseCase(
    private val preferencesHelper: AppPreferences
) : UseCase<TemporaryInAppFeedback?, Unit>() {

    override fun execute(param: Unit):  TemporaryInAppFeedback? {
        return preferencesHelper.getPendingFeedback()
    }
}
