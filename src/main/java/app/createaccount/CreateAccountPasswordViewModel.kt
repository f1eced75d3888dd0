/*
 * Holds the password step of account creation: the request being built, one-shot events for the
 * screen and a flow of loading and error state. Construction records a screen preference and
 * writes the current request to a private file.
 */
package app.createaccount

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.config.AppCoroutineDispatchers
import app.events.SingleEventLiveData
import authorize.RegisterUserUseCase
import authorize.SavePreferenceUseCase
import authorize.SignUpUseCase
import com.elmetec.android.xealnfc.repositories.network.requests.CreateAccountRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class CreateAccountPasswordViewModel @Inject constructor(
    val application: Application,
    val createAccountRepository: SignUpUseCase,
    val accountRepository: RegisterUserUseCase,
    savePreferenceUseCase: SavePreferenceUseCase,
    savedStateHandle: SavedStateHandle,
    val dispatchers: AppCoroutineDispatchers
) : ViewModel() {

    /**
     * Restored from saved state under the key createAccountRequest, or a fresh request when that
     * key has no entry.
     */
    public val requestState: MutableLiveData<CreateAccountRequest> = savedStateHandle.getLiveData("createAccountRequest", CreateAccountRequest())
    public val errorEvent = SingleEventLiveData<String>()
    public val navigationEvent = SingleEventLiveData<Unit>()
    public val uiState = MutableStateFlow(CreateAccountPasswordState(false, null))
    /**
     * Same object as uiState, so a write through either is seen by both.
     */
    public val uiStateView: MutableStateFlow<CreateAccountPasswordState> = uiState

    init {
        savePreferenceUseCase.savePreference("PswScreen")
        val request = requestState.value!!
        val file = application.getFileStreamPath("request.cer")
        request.save(file)
    }
}
