package app.callbacks3

import android.widget.EditText
import app.ui.binding.FragmentPhoneBinding
import app.utils.hideKeyboard
import kotlin.jvm.internal.Ref

/**
 * Formatted-input callback that tracks the completion state in [enabledRef]
 * and toggles the submit button accordingly.
 */
class FormattedInputCallback(
    val enabledRef: Ref.BooleanRef,
    val binding: FragmentPhoneBinding,
    val editText: EditText,
) : F9.a_2.b_2 {
    override fun a(extractedValue: String, formattedValue: String, enabled: Boolean) {
        // The flag is kept so the submit-button callback can combine it with its own check.
        enabledRef.element = enabled
        binding.submitButton.isEnabled = enabled
        // The keyboard is hidden once the formatted input reports complete.
        if (enabled) {
            hideKeyboard(editText)
        }
    }
}
