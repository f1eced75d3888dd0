package alert

import androidx.navigation.fragment.findNavController
import ui.base.BaseFragment

/** Base of the full-screen alert screens: [dismissScreen] closes the alert by navigating back. */
abstract class BaseAlertFragment : BaseFragment() {

    fun dismissScreen() {
        findNavController().popBackStack()
    }
}
