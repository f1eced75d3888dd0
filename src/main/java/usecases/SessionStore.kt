/*
 * Reads whether the prompt to add a phone number has already been shown to this user (the flag
 * TokenHelper.clear keeps across logouts).
 */
package usecases

import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper

class SessionStore(val preferences: PreferencesHelper) {
    /**
     * True once the add-phone prompt has been displayed.
     */
    val isFirstTime: Boolean get() = preferences.isVerified()
}
