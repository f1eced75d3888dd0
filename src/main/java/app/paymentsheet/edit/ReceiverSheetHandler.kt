/*
 * Adapts a ViewModelHolder into a CustomerEvent callback, forwarding every event, including null,
 * to onEvent.
 */
package app.paymentsheet.edit

import events.CustomerEvent
import app.checkout.state.ViewModelHolder

class ReceiverSheetHandler(private val receiver: ViewModelHolder) : (CustomerEvent?) -> Unit {
    override fun invoke(event: CustomerEvent?) {
        receiver.onEvent(event)
    }
}
