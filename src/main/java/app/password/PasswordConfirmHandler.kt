/*
 * Handles edits to one password field. It stores the typed text, recomputes the edited flag from
 * three password states, and then refreshes the mismatch error message.
 */
package app.password

import androidx.compose.runtime.MutableState as MutableStateHolder
import android.content.Context
import kotlin.jvm.functions.Function1

class PasswordConfirmHandler(private val passwordState: MutableStateHolder<String>, private val currentPasswordState: MutableStateHolder<String>, private val confirmPasswordState: MutableStateHolder<String>, private val isPasswordEditedState: MutableStateHolder<Boolean>, private val context: Context, private val errorState: MutableStateHolder<String>) : Function1<String, Unit> {

    override fun invoke(value: String) {
        // This is written first so that both checks below read the new text rather than the
        // previous one.
        passwordState.value = value
        isPasswordEditedState.value = isPasswordValid(currentPasswordState, confirmPasswordState, passwordState)
        updateMismatchError(context, confirmPasswordState, passwordState, errorState)
    }
}
