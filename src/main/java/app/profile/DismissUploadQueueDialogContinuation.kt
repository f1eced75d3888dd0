/*
 * Clears the syncing flag that UploadQueueClickedContinuation sets.
 */
package app.profile

class DismissUploadQueueDialogContinuation(private val viewModel: ProfileViewModel) {
    operator fun invoke() {
        viewModel.isSyncingState.value = false
    }

}
