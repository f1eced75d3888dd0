/*
 * Adapts a LocationStore into a CardDetails callback, forwarding each value to onCardDetails.
 */
package app.paymentsheet.edit

import app.payment.CardDetails
import app.action.LocationStore

class ReceiverPaymentHandler(private val receiver: LocationStore) : (CardDetails) -> Unit {
    override fun invoke(cardDetails: CardDetails) {
        receiver.onCardDetails(cardDetails)
    }
}
