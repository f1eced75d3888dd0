package accountdeletion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch
import usecases.DeleteUserUseCase

/**
 * Delete-account screen: deleteAccount() deletes the user on the backend (and the outside sign-in
 * account, then the local tokens, through DeleteUserUseCase); on success the screen goes to the
 * login flow, on failure the state says so and the error is shown as an alert.
 */
class DeleteAccountViewModel(
    private val deleteUserUseCase: DeleteUserUseCase,
) : ViewModel() {

    enum class UiState { IDLE, DELETING, DELETED, FAILED }

    val uiState = MutableLiveData(UiState.IDLE)
    val messages = SingleEventLiveData<String>()
    /** Navigation action ids for the screen to follow. */
    val navigation = SingleEventLiveData<Int>()
    val loading = MutableLiveData(false)

    fun deleteAccount() {
        if (uiState.value == UiState.DELETING) return
        uiState.value = UiState.DELETING
        loading.value = true
        viewModelScope.launch {
            // Null means the deletion failed (the use case raised its alert).
            val deleted = deleteUserUseCase.executeAsCoroutine(Unit, false) != null
            loading.value = false
            if (deleted) {
                uiState.value = UiState.DELETED
                navigation.value = R.id.action_global_loginNavigation
            } else {
                uiState.value = UiState.FAILED
            }
        }
    }
}
