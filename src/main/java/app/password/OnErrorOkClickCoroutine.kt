/*
 * Resets the view model's ui state as a suspend callback; the cast requires the current value to
 * be a CreateAccountPasswordState, otherwise it throws ClassCastException.
 */
package app.password

import app.createaccount.CreateAccountPasswordState
import kotlinx.coroutines.CoroutineScope as Scope

class OnErrorOkClickCoroutine(val viewModel: PasswordViewModel) : suspend (Scope) -> Unit {
    // Clears the loading flag and the error message
    override suspend fun invoke(scope: Scope) {
        val state = viewModel.mutableUiState
        state.emit((state.value as CreateAccountPasswordState).copy(loading = false, error = null))
    }
}
