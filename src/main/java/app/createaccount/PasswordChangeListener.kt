/*
 * Handles edits to the main password field: it stores the new text first, so the validity flag and
 * confirm error recomputed next both see the current password and confirm values.
 */
package app.createaccount

import android.content.Context
import androidx.compose.runtime.MutableState

class PasswordChangeListener(
    private val passwordState: MutableState<String>,
    private val confirmState: MutableState<String>,
    private val validState: MutableState<Boolean>,
    private val context: Context,
    private val errorState: MutableState<String?>
) : Function1<String, Unit> {

    override fun invoke(value: String) {
        passwordState.value = value
        validState.value = isPasswordValid(passwordState, confirmState)
        updateConfirmError(context, passwordState, confirmState, errorState)
    }
}
