/*
 * Stores a newly typed password, recomputes the edited flag from three states, and then refreshes
 * the mismatch error from the stored field and modifiedState.
 */
package app.password

import androidx.compose.runtime.MutableState as MutableStateHolder
import android.content.Context
import kotlin.jvm.functions.Function1

class PasswordInputHandler(private val passwordState: MutableStateHolder<String>, private val confirmState: MutableStateHolder<String>, private val modifiedState: MutableStateHolder<String>, private val isPasswordEditedState: MutableStateHolder<Boolean>, private val context: Context, private val errorState: MutableStateHolder<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        // This must come before both calls below so they see the new text.
        passwordState.value = value
        isPasswordEditedState.value = isPasswordValid(confirmState, passwordState, modifiedState)
        updateMismatchError(context, passwordState, modifiedState, errorState)
    }
}
