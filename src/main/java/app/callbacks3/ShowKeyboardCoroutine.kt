/*
 * Waits, focuses the code field, then asks the input method manager to toggle the soft keyboard
 * for it.
 */
package app.callbacks3

import android.view.inputmethod.InputMethodManager
import app.ui.binding.ConfirmBindingBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Focuses the code field and opens the soft keyboard after a short delay.
 */
class ShowKeyboardCoroutine(val binding: ConfirmBindingBase) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay is in milliseconds and cancellable, so cancelling within 250 ms skips both focus
        // and keyboard.
        delay(250)
        val inputEditText = binding.codeLayout.getEditText()
        inputEditText?.requestFocus()
        val textView = binding.codeLayout.getEditText()
        if (textView != null) {
            val systemService = textView.context.getSystemService("input_method") as InputMethodManager
            systemService.toggleSoftInput(2, 1)
        }
    }
}
