/*
 * Keeps the confirm-password field in sync: each edit stores the new text first, then recomputes
 * the validity flag and the confirm error from both password states, in that order.
 */
package app.createaccount

import android.content.Context
import androidx.compose.runtime.MutableState

class ConfirmChangeListener(
    private val confirmState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val validState: MutableState<Boolean>,
    private val context: Context,
    private val errorState: MutableState<String?>
) : Function1<String, Unit> {

    override fun invoke(value: String) {
        confirmState.value = value
        validState.value = isPasswordValid(passwordState, confirmState)
        updateConfirmError(context, passwordState, confirmState, errorState)
    }
}
