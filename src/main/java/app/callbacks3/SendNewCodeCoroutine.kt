package app.callbacks3

import androidx.lifecycle.viewModelScope
import permissions.PermissionsLambda

/**
 * Envía o reenvía el código de verificación.
 * Si ya se había enviado un código se usa el caso de uso de reenvío; si no, el de envío.
 */
public fun sendNewCodeCoroutine(viewModel: PhoneConfirmationViewModel) {
    viewModel.isLoading.l(true)
    viewModel.resendEnabledState.j(false)

    val onSuccess = DispatchFunction1(viewModel, 0)
    val onError = PermissionsLambda(viewModel, 1)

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
