/*
 * Starts a password change as a coroutine in the ViewModel's scope, so invoke returns at once and
 * the work is cancelled if that ViewModel is cleared.
 */
package app.password

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PasswordChangeLauncher(private val passwordViewModel: PasswordViewModel) : Function3<String, String, String, Unit> {

    override fun invoke(currentPass: String, newPass: String, repeatPass: String) {
        val coroutineScope = passwordViewModel.viewModelScope
        coroutineScope.launch { passwordViewModel.changePassword(currentPass, newPass) }
    }
}
