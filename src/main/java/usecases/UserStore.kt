/*
 * After a sign-in of a user without a phone number, marks the add-phone prompt as due, so the
 * next screens offer it.
 */
package usecases

import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper

class UserStore(private val preferences: PreferencesHelper) {
    fun clearForLogin() {
        preferences.resetTutorial()
    }
}
