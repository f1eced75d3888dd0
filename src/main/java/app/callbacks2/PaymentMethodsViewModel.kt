package app.callbacks2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.SingleEventLiveData
import app.featureflags.AppPreferences
import app.livedata.MutableBooleanLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.map
import com.elmetec.android.xealnfc.ui.payment.CardItemsState
import app.payment.usecases.DeleteCardUseCase
import app.payment.usecases.GetPaymentMethodsUseCase

/**
 * Card repositories may be null, so nothing here may assume they exist.
 */
class PaymentMethodsViewModel(
    val cardRepository: GetPaymentMethodsUseCase?,
    val settingsRepository: DeleteCardUseCase?,
    val preferencesHelper: AppPreferences
) : ViewModel() {

    // LiveData to manage the loading state
    val isLoading = MutableBooleanLiveData(false)

    // LiveData to manage if the UI is in a processing state
    val isProcessing = MutableBooleanLiveData(false)

    // LiveData to determine if the card list is editable
    val isEditable = MutableBooleanLiveData(false)

    // Bound by the payment list layout: whether cards exist, edit mode, and add mode (no card yet)
    val hasCards = MutableBooleanLiveData(false)
    val isEditMode = isEditable
    val isAddMode = MutableBooleanLiveData(true)

    // LiveData to hold the list of cards
    val cardItems = MutableLiveData<MutableList<PaymentItemViewModel>>(mutableListOf())

    // The card list as the screen's state: empty, or the loaded rows
    val cardItemsState: LiveData<CardItemsState> =
        cardItems.map { if (it.isNullOrEmpty()) CardItemsState.Empty else CardItemsState.Loaded(it) }

    // LiveData for error messages
    val errorMessage = SingleEventLiveData<String>()

    // Events for UI actions
    val addCardEvent = SingleEventLiveData<Unit>()
    /**
     * Card texts are read from preferences on first access, not at construction.
     */
    val replaceCardEvent = SingleEventLiveData<Unit>()

    // Lazy initialized texts for adding, removing, and replacing cards
    val addCardText = SingleEventLiveData<String>()
    val replaceCardText = SingleEventLiveData<String>()
    val removeCardText = SingleEventLiveData<String>()

    // Event for showing toast messages
    val toastMessage = SingleEventLiveData<String>()

    // Event for item clicks in the card list
    val itemClickEvent = SingleEventLiveData<PaymentItemViewModel>()

    // Handle item click based on the item action
    fun onItemClicked(itemViewModel: PaymentItemViewModel) {
        // The when covers every CardAction, so adding a value requires a new branch here.
        when (itemViewModel.action) {
            PaymentAction.ADD_CARD -> addCardText.value = ""
            PaymentAction.REPLACE_CARD -> {
                // The screen asks to confirm, then opens add card to replace the first card.
                replaceCardEvent.value = Unit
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

    // Loads the saved cards from the backend into the list: one row per card (removed when
    // tapped in edit mode), then the add row, or the replace row once a card is saved. Without a
    // card repository the list stays as it is. Edit mode is left to the screen's button.
    fun loadSources() {
        val useCase = cardRepository ?: return
        isLoading.value = true
        useCase.execute(Unit, viewModelScope, showErrors = true, onResult = { cards, _ ->
            isLoading.value = false
            val items = mutableListOf<PaymentItemViewModel>()
            // The first saved card is the default one (the one payments use).
            cards?.forEachIndexed { i, it -> items.add(PaymentItemViewModel(it.cardId, PaymentAction.REMOVE_CARD, "${it.brand} •••• ${it.last4}", null, i == 0)) }
            items.add(PaymentItemViewModel("", if (cards.isNullOrEmpty()) PaymentAction.ADD_CARD else PaymentAction.REPLACE_CARD, null, null))
            cardItems.value = items
            hasCards.value = cards?.isNotEmpty() == true
            isAddMode.value = cards.isNullOrEmpty()
            true
        })
    }

    // Removes the card picked for removal (the last itemClickEvent) and reloads the list.
    fun deleteCardById() {
        val useCase = settingsRepository ?: return
        val cardId = itemClickEvent.value?.id ?: return
        isProcessing.value = true
        useCase.execute(DeleteCardUseCase.Params(cardId), viewModelScope, showErrors = true, onResult = { _, _ ->
            isProcessing.value = false
            loadSources()
            true
        })
    }
}
