package accountdeletion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import com.elmetec.android.xealnfc.R
import app.payment.usecases.GetPaymentMethodsUseCase
import kotlinx.coroutines.launch
import usecases.CheckUnpaidUseCase
import usecases.DeleteUserUseCase

/**
 * Delete-account screen: deleteAccount() deletes the user on the backend (and the outside sign-in
 * account, then the local tokens, through DeleteUserUseCase); on success the screen goes to the
 * login flow, on failure the state says so and the error is shown as an alert.
 * onDeleteClicked() (the screen's button) first checks for unpaid billings: a user with any is sent
 * to the card screen to pay them (replacing the saved card, if any), the others are asked to confirm.
 */
class DeleteAccountViewModel(
    private val deleteUserUseCase: DeleteUserUseCase,
    private val checkUnpaidUseCase: CheckUnpaidUseCase,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
) : ViewModel() {

    enum class UiState { IDLE, DELETING, DELETED, FAILED }

    val uiState = MutableLiveData(UiState.IDLE)
    val messages = SingleEventLiveData<String>()
    /** Navigation action ids for the screen to follow. */
    val navigation = SingleEventLiveData<Int>()
    val loading = MutableLiveData(false)
    /** Unpaid billings: the saved card id (or null) for the card screen that pays them. */
    val unpaid = SingleEventLiveData<String?>()
    /** No unpaid billings: the screen asks to confirm. */
    val confirm = SingleEventLiveData<Unit>()

    fun onDeleteClicked() {
        loading.value = true
        viewModelScope.launch {
            // Null means the check failed (the use case raised its alert): nothing else happens.
            val hasUnpaid = checkUnpaidUseCase.executeAsCoroutine(Unit, false)
            if (hasUnpaid == true) unpaid.value = getPaymentMethodsUseCase.executeAsCoroutine(Unit)?.firstOrNull()?.cardId
            loading.value = false
            if (hasUnpaid == false) confirm.value = Unit
        }
    }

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
