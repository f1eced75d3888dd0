/*
 * Stores new text into one state and sets the modified flag from a check over three string states.
 * It does not touch any error message.
 */
package app.password

import androidx.compose.runtime.MutableState as MutableStateHolder
import kotlin.jvm.functions.Function1

class PasswordStateUpdater(
    private val valueState: MutableStateHolder<String>,
    private val saveCallback: MutableStateHolder<String>,
    private val displayedValue: MutableStateHolder<String>,
    private val isModifiedState: MutableStateHolder<Boolean>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        // This is written before the check so the check uses the new text.
        valueState.value = value
        val isChanged = isPasswordValid(valueState, saveCallback, displayedValue)
        isModifiedState.value = isChanged
    }
}
