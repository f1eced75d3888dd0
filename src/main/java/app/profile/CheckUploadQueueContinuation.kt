/*
 * Asks the send-logs trigger whether processing is under way, publishes the answer, and starts
 * collecting upload queue data only when it is.
 */
package app.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CheckUploadQueueContinuation(private val viewModel: ProfileViewModel,
                                   private val scope: CoroutineScope) {

    suspend operator fun invoke() {
        // A null result counts the same as false.
        val isProcessing = viewModel.sendLogsTrigger.executeAsCoroutine(Unit, true) as Boolean? == true
        viewModel.isProcessingState.value = isProcessing

        if (isProcessing) {
            scope.launch { CollectNorviRiaContinuation(viewModel).invoke() }
        }
    }
}
