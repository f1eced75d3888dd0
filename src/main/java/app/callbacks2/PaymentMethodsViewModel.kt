package app.callbacks2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.SingleEventLiveData
import app.featureflags.AppPreferences
import app.livedata.MutableBooleanLiveData
import app.billing.SubscriptionHelper
import app.billing.SettingsRepository

/**
 * Card repositories may be null, so nothing here may assume they exist.
 */
class PaymentMethodsViewModel(
    val cardRepository: SubscriptionHelper?,
    val settingsRepository: SettingsRepository?,
    val preferencesHelper: AppPreferences
) : ViewModel() {

    // LiveData to manage the loading state
    val isLoading = MutableBooleanLiveData(false)

    // LiveData to manage if the UI is in a processing state
    val isProcessing = MutableBooleanLiveData(false)

    // LiveData to determine if the card list is editable
    val isEditable = MutableBooleanLiveData(false)

    // LiveData to hold the list of cards
    val cardItems = MutableLiveData<MutableList<PaymentItemViewModel>>(mutableListOf())

    // Lazily exposes the card list as read-only LiveData
    val cardItemsState: Lazy<LiveData<MutableList<PaymentItemViewModel>>> = lazy { cardItems }

    // LiveData for error messages
    val errorMessage = SingleEventLiveData<String>()

    // Events for UI actions
    val addCardEvent = SingleEventLiveData<Unit>()
    /**
     * Card texts are read from preferences on first access, not at construction.
     */
    val replaceCardEvent = SingleEventLiveData<Unit>()

    // Lazy initialized texts for adding, removing, and replacing cards
    val addCardText = lazy { preferencesHelper.addCardText() }
    val replaceCardText = lazy { preferencesHelper.replaceCardText() }
    val removeCardText = lazy { preferencesHelper.removeCardText() }

    // Event for showing toast messages
    val toastMessage = SingleEventLiveData<String>()

    // Event for item clicks in the card list
    val itemClickEvent = SingleEventLiveData<PaymentItemViewModel>()

    // Handle item click based on the item action
    fun onItemClicked(itemViewModel: PaymentItemViewModel) {
        // The when covers every CardAction, so adding a value requires a new branch here.
        when (itemViewModel.action) {
            PaymentAction.ADD_CARD -> toastMessage.value = ""
            PaymentAction.REPLACE_CARD -> {
                // Shows the first card's text; an empty list or null text shows an empty toast.
                toastMessage.value = cardItemsState.value.value?.get(0)?.label ?: ""
            }

            PaymentAction.REMOVE_CARD -> {
                // isEditable starts as false, but a null value here would throw; removal clicks
                // are ignored outside edit mode.
                if (isEditable.value!!) { // Check if the edit mode is active
                    // postValue delivers on the main thread later, so this is safe to call off the
                    // main thread.
                    itemClickEvent.postValue(itemViewModel) // Trigger item click event
                }
            }
        }
    }

}
