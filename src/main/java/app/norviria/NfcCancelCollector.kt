/*
 * Turns NFC state updates into cancel events: only a Disconnected state whose reason is
 * NfcUserCanceled posts to the view model's cancelEvent, and every other state is ignored.
 */
package app.norviria

import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import com.elmetec.android.xealnfc.service.nfc.NfcState
import kotlinx.coroutines.flow.FlowCollector

/**
 * request to cancel nfc scenario
 */
class NfcCancelCollector(private val viewModel: NorviRiaViewModel) : FlowCollector<NfcState> {
    override suspend fun emit(value: NfcState) {
        if (value is NfcState.Disconnected && value.reason == NfcExceptions.NfcUserCanceled) {
            viewModel.cancelEvent.postValue(null)
        }
    }
}
