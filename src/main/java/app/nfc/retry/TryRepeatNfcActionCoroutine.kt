/*
 * Resumes handling of discovered tags, then signals the alert to repeat its NFC action.
 */
package app.nfc.retry

class TryRepeatNfcActionCoroutine(
    private val viewModel: NfcConnectionRetryAlertViewModel
) {

    suspend operator fun invoke() {
        viewModel.nfcService.ignoreTagDiscovery = false
        viewModel.repeatEvents.postValue(null)
    }

}
