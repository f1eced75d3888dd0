package app.password

import androidx.lifecycle.viewModelScope
import coroutines.CoroutineLauncher
import functions.ComposeFunction3

class PasswordChangeLauncher(private val passwordViewModel: PasswordViewModel) : ComposeFunction3<String, String, String, Unit> {

    override fun invoke(currentPass: String, newPass: String, repeatPass: String) {
        val coroutineScope = passwordViewModel.viewModelScope
        // Only the current and new passwords reach the task; the repeated entry is not passed and
        // is not checked here.
        CoroutineLauncher.launch(coroutineScope, null, null, PasswordChangeTask(passwordViewModel, currentPass, newPass, null), 3)
    }
}
