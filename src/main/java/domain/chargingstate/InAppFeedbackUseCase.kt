/*
 * Either stores a pending in-app feedback or reads the preferences' feature flag, depending on the
 * kind fixed at construction. Both paths share one Any-to-Any signature.
 */
package domain.chargingstate

import app.featureflags.AppPreferences
import app.powerconfig.UseCase
import com.elmetec.android.xealnfc.domain.models.TemporaryInAppFeedback

class InAppFeedbackUseCase : UseCase<Any, Any> {

    private val preferencesHelper: AppPreferences
    // 0 stores a pending in-app feedback, any other value reads the preference flag
    private val kind: Int

    constructor(preferencesHelper: AppPreferences, kind: Int) {
        this.preferencesHelper = preferencesHelper
        this.kind = kind
    }

    override fun execute(params: Any): Any {
        return when (kind) {
            0 -> {
                // params must be a TemporaryInAppFeedback here or the cast throws
                // ClassCastException; this path then returns Unit.
                preferencesHelper.setPendingFeedback((params as TemporaryInAppFeedback))
                Unit
            }
            else -> { (preferencesHelper.isFeedbackShown() as Any) }
        }
    }
}
