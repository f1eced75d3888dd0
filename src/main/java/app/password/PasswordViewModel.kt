/*
 * State of the change-password screen: whether the user already has a password (then the current
 * one is asked for), the loading/error state the Compose route draws, the snackbar message after a
 * successful change, and the back event.
 */
package app.password

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.createaccount.CreateAccountPasswordState
import app.events.SingleEventLiveData
import authorize.UpdatePasswordUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.ErrorParser
import retrofit2.HttpException
import usecases.CheckHasPasswordUseCase

class PasswordViewModel(
    private val checkHasPasswordUseCase: CheckHasPasswordUseCase,
    private val updatePasswordUseCase: UpdatePasswordUseCase
) : ViewModel() {

    val mutableUiState = MutableStateFlow(CreateAccountPasswordState(false, null))
    val uiState: StateFlow<CreateAccountPasswordState> = mutableUiState

    /** Posted (with null) when the user leaves the screen. */
    val errorEvent = SingleEventLiveData<Unit?>()

    /** Message shown as a snackbar after the password was changed. */
    val showMessage = SingleEventLiveData<String>()

    /** True when the user already has a password, so the current one must be entered. */
    val enabledFlag = MutableLiveData(true)

    init {
        viewModelScope.launch {
            enabledFlag.value = checkHasPasswordUseCase.executeAsCoroutine(Unit) ?: true
        }
    }

    /**
     * Sends the change; a refused change leaves the server's message in the ui state's error.
     */
    suspend fun changePassword(currentPassword: String?, newPassword: String) {
        mutableUiState.emit(CreateAccountPasswordState(true, null))
        try {
            val oldPassword = if (enabledFlag.value == false) null else currentPassword
            val message = updatePasswordUseCase.executeAsCoroutineInternal(
                UpdatePasswordUseCase.Params(oldPassword, newPassword)
            )
            mutableUiState.emit(CreateAccountPasswordState(false, null))
            showMessage.postValue(message)
            errorEvent.postValue(null)
        } catch (e: Exception) {
            // A refusal (an HTTP error) carries the server's message in its body.
            val message = if (e is HttpException) ErrorParser.parseErrorMessage(e.response()?.errorBody()) else e.message
            mutableUiState.emit(CreateAccountPasswordState(false, message ?: "Error"))
        }
    }
}
