package signup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import ui.base.BaseFragment

/**
 * Base of the choose-sign-up screen: handlers for the view model's events (result of the outside
 * sign-up); the e-mail sign-up is DispatchFunction1 kind 11.
 */
open class BaseSignUpFragment : BaseFragment() {

    /** After a successful sign-up the phone number is asked next; a failed one stays here (the error is shown as an alert). */
    fun processActionRequests(signedUp: Boolean) {
        if (signedUp) {
            findNavController().navigate(R.id.action_global_add_phone, bundleOf("KEY_CONFIRM_PHONE_FROM_SIGN_UP" to true))
        }
    }
}
