package app.callbacks3

import android.widget.EditText
import app.events.KeyboardUtils.hideKeyboard
import app.ui.binding.SummaryBindingBase
import com.redmadrobot.inputmask.FieldChangeListener
import kotlin.jvm.internal.Ref

/**
 * Formatted-input callback that tracks the completion state in [enabledRef]
 * and toggles the submit button accordingly.
 */
class FormattedInputCallback(
    val enabledRef: Ref.BooleanRef,
    val binding: SummaryBindingBase,
    val editText: EditText,
) : FieldChangeListener {
    override fun onChanged(extractedValue: String, formattedValue: String, enabled: Boolean) {
        // The flag is kept so the submit-button callback can combine it with its own check.
        enabledRef.element = enabled
        binding.confirmButton.isEnabled = enabled
        // The keyboard is hidden once the formatted input reports complete.
        if (enabled) {
            hideKeyboard(editText)
        }
    }
}
