package app.di3

import android.os.Bundle
import r3.z_2

data class AddPhoneAction(
    val isOnboarding: Boolean = false
) : z_2 {
    private val actionId: Int = 2131361904

    override fun a(): Bundle {
        val result = Bundle()
        // The key keeps its constant-style name, unlike the camel-case keys elsewhere.
        result.putBoolean("KEY_IS_ONBOARDING", this.isOnboarding)
        return result
    }

    override fun b(): Int = actionId

    override fun toString(): String =
        "ActionGlobalFragmentToAddPhone(KEYISONBOARDING=$isOnboarding)"
}
