package app.di3

import android.os.Bundle
import r3.z_2

data class MultiLocationSelectionAction(
    val navigationDirection: String,
    val isSuccess: Boolean,
) : z_2 {
    /**
     * Both keys are written on every call; neither property can be null.
     */
    override fun a(): Bundle {
        val result = Bundle()
        result.putString("KEY_NAVIGATION_DIRECTION", this.navigationDirection)
        result.putBoolean("IS_SUCCESS", this.isSuccess)
        return result
    }

    override fun b(): Int = 2131361908

    override fun toString(): String =
        "ActionGlobalMultiLocationSelectionFragment(KEYNAVIGATIONDIRECTION=$navigationDirection, ISSUCCESS=$isSuccess)"
}
