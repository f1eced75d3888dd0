/*
 * Describes one navigation step that carries a single onboarding flag, copied into a new Bundle
 * each time arguments is read.
 */
package app.di3

import android.os.Bundle
import androidx.navigation.NavDirections

data class AddPhoneAction(
    val isOnboarding: Boolean = false
) : NavDirections {
    override val actionId: Int = 2131361904

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("KEY_IS_ONBOARDING", this.isOnboarding)
        return result
    }

    /**
     * The printed label differs from the class name.
     */
    override fun toString(): String =
        "ActionGlobalFragmentToAddPhone(KEYISONBOARDING=$isOnboarding)"
}
