package ui.admin.connectionversion

/**
 * Handles a version-toggle tap. Turning version one on first checks the device's NFC state and
 * raises an alert on failure; otherwise the new value is stored and passed to
 * [ConnectionVersionViewModel.versionSwitch].
 */
class UseVersionToggleCoroutine(private val viewModel: ConnectionVersionViewModel) {
    suspend fun run() {
        // The target is the inverse of the value now on screen.
        val newVersion = !viewModel.useVersionOneState.value
        val service = viewModel.nfcService

        // Checks run only when turning version one on; turning it off needs no NFC and always goes
        // through.
        if (newVersion && service.nfcAdapter == null) {
            viewModel.alertFlow.value = AlertState.ErrorUnsupportedDevice
            return
        }
        // Reached only with an adapter present, so false here means NFC is disabled, not missing.
        if (newVersion && service.nfcAdapter?.isEnabled == false) {
            viewModel.alertFlow.value = AlertState.WarningNFCEnablingRequired
            return
        }

        // The shown state updates before the switch call, so the radio flips even while that call
        // is still running.
        viewModel.useVersionOneFlow.value = newVersion
        viewModel.versionSwitch.executeAsCoroutine(newVersion, true)
    }
}
