/*
 * Holds the add-card form state for AddCardFragment as observable text fields, validation flags
 * and one-shot events. Text fields start empty and the flags false; the fragment binds to them and
 * reads them when the user submits. On creation the view model saves a preference through logger
 * and registers the payment repository's result callback. That callback clears isLoading and turns
 * the outcome into either a cardSaved event with an analytics report or an errorMessage event.
 */
package com.elmetec.android.xealnfc.ui.addCard

import app.events.SingleEventLiveData
import app.featureflags.AppPreferences
import authorize.SavePreferenceUseCase
import app.livedata.MutableBooleanLiveData
import com.elmetec.android.xealnfc.repositories.network.responses.CardResponseModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics.events.UpdatedPaymentMethodEvent
import app.analytics.AnalyticsDispatcher as AnalyticsTracker
import app.network.api.AuthRepository
import app.network.api.CardApi as CardRepository
import ui.base.BaseViewModel
import usecases.PaymentRepository

@HiltViewModel
class AddCardViewModel @Inject constructor(
    val cardRepository: CardRepository,
    val authRepository: AuthRepository,
    val paymentRepository: PaymentRepository,
    val preferencesHelper: AppPreferences,
    val logger: SavePreferenceUseCase,
    val analytics: AnalyticsTracker
) : BaseViewModel() {


    /**
     * The fragment copies this from its arguments, and a failed save sets it to true; nothing in
     * this class resets it to false.
     */
    var paymentFailed: Boolean = false

    val cardNumber = MutableBooleanLiveData("")
    val cvc = MutableBooleanLiveData("")
    val expireDate = MutableBooleanLiveData("")
    val zip = MutableBooleanLiveData("")
    val isLoading = MutableBooleanLiveData(false)
    val cardNumberValid = MutableBooleanLiveData(false)
    val cvcValid = MutableBooleanLiveData(false)
    val expireDateValid = MutableBooleanLiveData(false)
    val zipValid = MutableBooleanLiveData(false)
    /**
     * Changed only by validateForm.
     */
    val submitEnabled = MutableBooleanLiveData(false)
    val titleResId = MutableBooleanLiveData<Int>(2132017193)
    val buttonResId = MutableBooleanLiveData<Int>(2132017192)
    /**
     * Events the fragment observes to show a toast, close the screen, finish a save or start one.
     */
    val errorMessage = SingleEventLiveData<String>()
    val navigateBack = SingleEventLiveData<Unit>()
    val cardSaved = SingleEventLiveData<CardResponseModel>()
    val cardModel = SingleEventLiveData<CardModel>()

    /**
     * Snapshot of the four text fields taken when submit is tapped; the card number still contains
     * the mask's spaces.
     */
    data class CardModel(val cardNumber: String, val cvc: String, val expireDate: String, val zip: String)

    init {
        logger.savePreference("PaymentScreen")
        // The save result: a saved card is reported and handed to the screen, a failure shows
        // its message.
        paymentRepository.onResult = { model, e ->
            isLoading.set(false)
            if (model != null) {
                // A successful save reports the analytics event before posting cardSaved, which
                // the fragment turns into dismissing the dialog and going back.
                analytics.onResult(UpdatedPaymentMethodEvent)
                cardSaved.value = model
            } else {
                // A failure without an exception message posts an empty string.
                paymentFailed = true
                errorMessage.value = e?.message.orEmpty()
            }
        }
    }


    // Submit is enabled only when every field is valid and a card number is entered
    fun validateForm() {
        // The !! reads rely on every flag and the card number starting non-null; a number made
        // only of spaces counts as blank.
        val isValid = cardNumberValid.value!! &&
                cvcValid.value!! &&
                expireDateValid.value!! &&
                zipValid.value!! &&
                !cardNumber.value!!.isBlank()
        submitEnabled.set(isValid)
    }

}
