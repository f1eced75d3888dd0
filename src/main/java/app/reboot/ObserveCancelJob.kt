/*
 * Watches the event bus NFC state and posts to the view model's cancel events each time the
 * connection drops because the user canceled.
 */
package app.reboot

import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import com.elmetec.android.xealnfc.service.nfc.NfcState
import kotlinx.coroutines.flow.FlowCollector

class ObserveCancelJob(
    private val viewModel: RebootViewModel,
) {

    private inner class NfcStateCollector : FlowCollector<NfcState> {
        override suspend fun emit(value: NfcState) {
            if (value is NfcState.Disconnected
                && value.reason == NfcExceptions.NfcUserCanceled
            ) {
                // Uses postValue, so the event is handed to the main thread rather than set
                // directly from the collecting coroutine.
                viewModel.cancelEvents.postValue(null)
            }
        }
    }

    /**
     * Suspends for as long as the state flow keeps emitting or until the calling scope is
     * cancelled.
     */
    suspend fun run() {
        with(viewModel) {
            eventsRepository.nfcState
                .collect(NfcStateCollector())
        }
    }
}
