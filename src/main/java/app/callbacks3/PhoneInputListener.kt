package app.callbacks3

import android.widget.EditText
import app.bindings.FragmentPhoneConfirmationBinding
import app.mask.PhoneMaskWatcher
import app.events.KeyboardUtils
import com.elmetec.android.xealnfc.ui.phone.PhoneConfirmationFragment

/**
 * Passes the phone input state to the view model and presses the primary button
 * once the input is complete.
 */
class PhoneInputListener(
    val fragment: PhoneConfirmationFragment,
    val editText: EditText,
    val binding: FragmentPhoneConfirmationBinding,
) : PhoneMaskWatcher.ValueListener {

    /**
     * Resend is enabled only when the number is complete and no timer is running. A complete
     * number also hides the keyboard and submits through the primary button.
     */
    override fun onValueChanged(extractedValue: String, formattedValue: String, isFull: Boolean) {
        fragment.viewModel.run {
            resendEnabledState.value = isFull && !isTimerRunning
            if (isFull) {
                KeyboardUtils.hideKeyboard(editText)
                binding.primaryButton.callOnClick()
            }
        }
    }
}
