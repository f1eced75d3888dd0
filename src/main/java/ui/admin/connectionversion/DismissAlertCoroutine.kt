package ui.admin.connectionversion

/** Closes whichever NFC alert is currently displayed. */
class DismissAlertCoroutine(private val viewModel: ConnectionVersionViewModel) {
    /**
     * Resets to None, which removes any dialog on screen whichever type it was.
     */
    suspend fun run() {
        viewModel.alertFlow.value = AlertState.None
    }
}
