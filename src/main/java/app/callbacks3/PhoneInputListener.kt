package app.callbacks3

import android.widget.EditText
import app.ui.binding.ConfirmBindingBase
import com.redmadrobot.inputmask.FieldChangeListener
import app.events.KeyboardUtils
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment

/**
 * Passes the phone input state to the view model and presses the primary button
 * once the input is complete.
 */
class PhoneInputListener(
    val fragment: PhoneConfirmationFragment,
    val editText: EditText,
    val binding: ConfirmBindingBase,
) : FieldChangeListener {

    /**
     * Resend is enabled only when the number is complete and no timer is running. A complete
     * number also hides the keyboard and submits through the primary button.
     */
    override fun onChanged(extractedValue: String, formattedValue: String, isFull: Boolean) {
        fragment.viewModel.run {
            resendEnabledState.set(isFull && !isTimerRunning)
            if (isFull) {
                KeyboardUtils.hideKeyboard(editText)
                binding.primaryButton.callOnClick()
            }
        }
    }
}
