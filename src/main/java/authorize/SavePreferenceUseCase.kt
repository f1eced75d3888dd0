/*
 * Records the sign-up screen the user has reached ("ChooseScreen", "PswScreen", "PaymentScreen",
 * "ConfirmPhoneScreen:<phone>", or "" once the flow is over), so that the app can resume the
 * sign-up flow at that screen on the next start.
 */
package authorize

import app.featureflags.AppPreferences

class SavePreferenceUseCase(
    private val preferences: AppPreferences,
) {
    fun savePreference(screen: String) {
        // setAuthToken writes the sign-up flow screen key, which getLocale reads back.
        preferences.setAuthToken(screen)
    }
}
