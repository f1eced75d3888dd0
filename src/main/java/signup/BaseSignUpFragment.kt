package signup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import ui.base.BaseFragment

/**
 * Base of the choose-sign-up screen: handlers for the view model's events (result of the outside
 * sign-up, go to the e-mail sign-up).
 */
open class BaseSignUpFragment : BaseFragment() {

    /** After a successful sign-up the phone number is asked next; a failed one stays here (the error is shown as an alert). */
    fun processActionRequests(signedUp: Boolean) {
        if (signedUp) {
            findNavController().navigate(R.id.action_global_add_phone, bundleOf("KEY_CONFIRM_PHONE_FROM_SIGN_UP" to true))
        }
    }

    fun navigate(unit: Unit) {
        findNavController().navigate(R.id.action_choose_sign_up_to_create_account_email)
    }
}
