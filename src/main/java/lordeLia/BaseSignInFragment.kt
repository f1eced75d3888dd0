package lordeLia

import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import ui.base.BaseFragment

/**
 * Base of the sign-in screen: handlers for the view model's events (sign-in result, go home, go
 * back).
 */
open class BaseSignInFragment : BaseFragment() {

    /** A successful sign-in opens the home screen; a failed one stays here (the error is shown as an alert). */
    fun dispatch(signedIn: Boolean) {
        if (signedIn) navigate(Unit)
    }

    fun navigate(unit: Unit) {
        findNavController().navigate(R.id.action_nav_login_to_nav_home)
    }

    fun popUpTo(unit: Unit) {
        findNavController().popBackStack()
    }
}
