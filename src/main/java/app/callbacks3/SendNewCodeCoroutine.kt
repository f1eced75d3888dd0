package app.callbacks3

import androidx.lifecycle.viewModelScope

/**
 * Envía o reenvía el código de verificación.
 * Si ya se había enviado un código se usa el caso de uso de reenvío; si no, el de envío.
 */
public fun sendNewCodeCoroutine(viewModel: PhoneConfirmationViewModel) {
    viewModel.isLoading.value = true
    viewModel.resendEnabledState.set(false)

    // A sent code clears the error and starts the timer again (the body of DispatchFunction1 kind 0).
    val onSuccess = { _: Boolean ->
        viewModel.isLoading.value = false
        viewModel.resendEnabledState.set(true)
        viewModel.errorMessage.value = null
        viewModel.completionEvent.value = null
        viewModel.startTimer()
    }
    // A refusal shows the server's message (the body of PermissionsLambda kind 1); false: no alert.
    val onError = { e: Exception ->
        viewModel.isLoading.value = false
        viewModel.resendEnabledState.set(!viewModel.isTimerRunning)
        val message = if (e is retrofit2.HttpException) logging.ErrorParser.parseErrorMessage(e.response()?.errorBody()) else e.message
        viewModel.errorMessage.value = message
        logging.LogHelper.errorFormatted(viewModel.logger, message.orEmpty())
        false
    }

    if (viewModel.isCodeSent) {
        val phone = viewModel.phoneState.value!!
        viewModel.resendCodeUseCase.execute(
            phone,
            viewModel.viewModelScope,
            false,
            onError = onError,
            onSuccess = onSuccess,
        )
    } else {
        val phone = viewModel.phoneState.value!!
        viewModel.sendCodeUseCase.execute(
            phone,
            viewModel.viewModelScope,
            false,
            onError = onError,
            onSuccess = onSuccess,
        )
    }
}
