/*
 * Saves the user's card, or replaces the card [cardId]: the card fields become a card token
 * through the payment provider's SDK, and the token goes to the backend (POST payments/cards to
 * add, PUT payments/cards to replace). The outcome goes to [onResult] on the main thread.
 */
package usecases

import app.payment.usecases.ChangeCardUseCase
import app.payment.usecases.SaveCardUseCase
import com.elmetec.android.xealnfc.repositories.network.responses.CardResponseModel
import com.stripe.android.Stripe
import com.stripe.android.createCardToken
import com.stripe.android.model.Address
import com.stripe.android.model.CardParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PaymentRepository(
    private val stripe: Stripe,
    private val saveCardUseCase: SaveCardUseCase,
    private val changeCardUseCase: ChangeCardUseCase
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var onResult: ((CardResponseModel?, Exception?) -> Unit)? = null

    // [expiry] is "MM/YY"; [number] has no spaces.
    fun reactivateAccountWithPaymentMethod(number: String, expiry: String, cvc: String, zip: String, cardId: String?) {
        scope.launch {
            try {
                val month = expiry.substringBefore("/").trim().toInt()
                val year = expiry.substringAfter("/").trim().toInt()
                val params = CardParams(
                    number, month, year, cvc,
                    address = Address.Builder().setPostalCode(zip).build()
                )
                val token = stripe.createCardToken(params)
                val card = if (cardId.isNullOrEmpty()) {
                    saveCardUseCase.executeAsCoroutineInternal(SaveCardUseCase.Params(token.id))
                } else {
                    changeCardUseCase.executeAsCoroutineInternal(ChangeCardUseCase.Params(token.id))
                }
                onResult?.invoke(card, null)
            } catch (e: Exception) {
                onResult?.invoke(null, e)
            }
        }
    }
}
