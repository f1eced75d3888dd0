package lordeLia

import androidx.navigation.fragment.findNavController
import app.ledger.ui.ActionHandler
import com.elmetec.android.xealnfc.R
import ui.base.BaseFragment

/**
 * Base of the sign-in choice screen: handlers for the view model's events (Google sign-in result,
 * sign in with e-mail, sign in by phone).
 */
open class BaseSignInFragment : BaseFragment() {

    /** A successful sign-in opens the home screen; a failed one stays here (the error is shown as an alert). */
    fun dispatch(signedIn: Boolean) {
        if (signedIn) findNavController().navigate(R.id.action_nav_login_to_nav_home)
    }

    /** Sign in with e-mail: the login screen (e-mail and password), with the sign-in flow's arguments. */
    fun navigate(unit: Unit) {
        findNavController().navigate(R.id.login, arguments)
    }

    /** Sign in by phone (the binding's navigateBack): the SMS screen that asks for the registered phone (ActionHandler kind 7). */
    fun popUpTo(unit: Unit) {
        ActionHandler(this, 7)(unit)
    }
}
