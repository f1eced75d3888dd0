package loggedout

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import ui.base.BaseFragment

/**
 * Base of the screens shown to a signed-out user: their buttons open the login flow, telling it
 * which page the user came from.
 */
open class LoggedOutBaseFragment : BaseFragment() {

    fun showLoginPage(sourcePage: String) {
        findNavController().navigate(R.id.action_global_loginNavigation, bundleOf(KEY_SOURCE_PAGE to sourcePage))
    }

    companion object {
        /** Argument of the login flow: the page ("/profile_page", "/home_page", "/auth_page") that opened it. */
        const val KEY_SOURCE_PAGE = "KEY_SOURCE_PAGE"
    }
}
