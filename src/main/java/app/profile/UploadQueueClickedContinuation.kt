/*
 * Sets the syncing flag that DismissUploadQueueDialogContinuation clears.
 */
package app.profile

class UploadQueueClickedContinuation(private val viewModel: ProfileViewModel) {
    operator fun invoke() {
        viewModel.isSyncingState.value = true
    }
}
