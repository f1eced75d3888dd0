package ui.admin.connectionversion

/** Closes the "enable NFC" warning alert. */
class EnableNfcClickCoroutine(private val viewModel: ConnectionVersionViewModel) {
    /**
     * Same reset as dismiss; opening NFC settings is signalled by the view model before this runs.
     */
    suspend fun run() {
        viewModel.alertFlow.value = AlertState.None
    }
}
