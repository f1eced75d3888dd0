package app.createaccount

import androidx.compose.runtime.collectAsState
import com.elmetec.android.xealnfc.repositories.network.requests.CreateAccountRequest

/**
 * The password step of sign-up bound to its view model: back pops the step, continue signs up
 * with the entered password, and confirming the error dialog clears the error.
 */
@androidx.compose.runtime.Composable
fun CreateAccountPasswordScreen(viewModel: CreateAccountPasswordViewModel) {
    val uiState = viewModel.uiStateView.collectAsState().value
    CreateAccountPasswordContent(
        uiState.error,
        uiState.loading,
        { viewModel.navigationEvent.postValue(Unit) },
        { password ->
            val request = (viewModel.requestState.value ?: CreateAccountRequest()).copy(password = password)
            viewModel.register(request)
        },
        { viewModel.onErrorOkClick() }
    )
}

