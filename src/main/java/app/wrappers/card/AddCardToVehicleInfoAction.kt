/*
 * Navigation action from the add-card screen to the vehicle-info screen. It carries a single
 * onboarding flag in its argument Bundle, and two actions are equal when that flag matches.
 */
package app.wrappers.card

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elmetec.android.xealnfc.R

class AddCardToVehicleInfoAction(
    val isOnboarding: Boolean = false,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_addCardFragment_to_vehicleInfoFragment

    override val arguments: Bundle
        get() {
            val args = Bundle()
            // Each read of arguments builds a fresh Bundle that holds the flag under
            // KEY_IS_ONBOARDING.
            args.putBoolean("KEY_IS_ONBOARDING", isOnboarding)
            return args
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AddCardToVehicleInfoAction && isOnboarding == other.isOnboarding
    }

    override fun hashCode(): Int = isOnboarding.hashCode()

    override fun toString(): String = "AddCardFragmentToVehicleInfoFragment(KEYISONBOARDING=" + "$isOnboarding)"
}
