package app.profile

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import app.main.EmitLogOutEventCoroutine
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.ui.profile.ProfileFragment
import kotlinx.coroutines.withContext

/**
 * Clears credential state before running the logout use case, so stored sign-in data is dropped
 * even if the logout step later fails.
 */
suspend fun logOutConfirmedCoroutine(fragment: ProfileFragment) {
    val activity = fragment.requireActivity()
    // Clears the stored credential state at the best available provider
    CredentialManager.create(activity).clearCredentialState(ClearCredentialStateRequest())
    val viewModel = fragment.viewModel
    // The logout steps run on the IO dispatcher so they stay off the main thread.
    withContext(viewModel.appDispatchers.io) {
        LogoutContinuation(viewModel)()
    }
    // Signed out: the dialog closes and the app hears the logged-out signal (the logged-out screen opens).
    LogOutDismissedContinuation(viewModel)()
    EmitLogOutEventCoroutine((activity as MainActivity).viewModel)()
}
