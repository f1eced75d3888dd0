/*
 * Collects nfcState from the view model's event bus and calls navigationEvents.l(null) each time a
 * Disconnected state carries NfcUserCanceled as its reason; all other states are ignored.
 */
package app.settings

import com.elmetec.android.xealnfc.service.nfc.NfcExceptions
import com.elmetec.android.xealnfc.service.nfc.NfcState

internal suspend fun observeCancel(viewModel: ChargerInfoViewModel) {
    viewModel.eventBus.nfcState.collect { nfcState ->
        if (nfcState is NfcState.Disconnected && nfcState.reason == NfcExceptions.NfcUserCanceled) {
            viewModel.navigationEvents.value = null
        }
    }
}
