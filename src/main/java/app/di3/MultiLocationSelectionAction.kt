/*
 * Describes a navigation step that needs a direction string and a success flag, with no defaults.
 * Each read of arguments copies both values into a new Bundle.
 */
package app.di3

import android.os.Bundle
import androidx.navigation.NavDirections

data class MultiLocationSelectionAction(
    val navigationDirection: String,
    val isSuccess: Boolean,
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("KEY_NAVIGATION_DIRECTION", this.navigationDirection)
        result.putBoolean("IS_SUCCESS", this.isSuccess)
        return result
    }

    override val actionId: Int = 2131361908

    /**
     * The label uses the keys without their underscores.
     */
    override fun toString(): String =
        "ActionGlobalMultiLocationSelectionFragment(KEYNAVIGATIONDIRECTION=$navigationDirection, ISSUCCESS=$isSuccess)"
}
