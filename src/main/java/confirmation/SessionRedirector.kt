package confirmation

import android.view.View
import app.ui.binding.ConfirmBindingBase
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment

/**
 * Observer of the phone-confirmation check state (kind 0, the only one the screen builds): while a
 * check runs, the send and confirm buttons are off and back presses are swallowed. Same body as
 * kind 0 of app/callbacks3/StateActionDispatcher.kt, a merged class that is not built.
 */
class SessionRedirector(
    val kind: Int,
    val fragment: PhoneConfirmationFragment,
    val binding: ConfirmBindingBase,
) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        val checking = p as Boolean
        // The send button is looked up through the fragment view; if the view is gone it is skipped.
        fragment.view?.findViewById<View>(R.id.btnSendCode)?.isEnabled = !checking
        // The back callback is enabled exactly while a check runs, so back presses are intercepted then.
        fragment.backPressureCallback.isEnabled = checking
        binding.primaryButton.isEnabled = !checking
        return Unit
    }
}
