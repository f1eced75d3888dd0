/*
 * Picks the buy button label from the edit state. There is no label while processing or saved, the
 * save label when the single saved method is a card, and the confirm label otherwise.
 */
package paymentsheet

import edit.EditState
import app.payment.CardDetails
import resources.resolvableString
import strings.ResolvableString

internal class BuyButtonLabelMapper(
    private val isProcessing: Boolean,
    private val isSaved: Boolean,
) : (EditState) -> ResolvableString? {
    override fun invoke(state: EditState): ResolvableString? {
        if (isProcessing || isSaved) return null

        // This is null when there are zero or several saved methods, which yields the confirm
        // label.
        val paymentSelection = state.savedPaymentMethods.singleOrNull()

        return if (paymentSelection?.code == CardDetails.Type.Card.code) {
            resolvableString(R.string.payment_sheet_save_button)
        } else {
            resolvableString(R.string.payment_sheet_confirm_button)
        }
    }
}
