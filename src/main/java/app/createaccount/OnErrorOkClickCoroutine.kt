/*
 * Clears any shown error by resetting the screen state to not loading and no error.
 */
package app.createaccount

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun CreateAccountPasswordViewModel.onErrorOkClick() {
    viewModelScope.launch {
        uiState.update {
            CreateAccountPasswordState(false, null)
        }
    }
}
