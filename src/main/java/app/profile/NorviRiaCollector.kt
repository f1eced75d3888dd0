/*
 * Merges each batch of quick-report items into the view model's pending events and decides whether
 * the dialog should show.
 */
package app.profile

import java.util.LinkedList
import kotlinx.coroutines.flow.FlowCollector
import logging.LogHelper

class NorviRiaCollector(private val viewModel: ProfileViewModel)
    : FlowCollector<LinkedList<UploadQueueItem>> {

    override suspend fun emit(value: LinkedList<UploadQueueItem>) {
        collectBatch(value)
    }
    private fun collectBatch(list: LinkedList<UploadQueueItem>) {
        LogHelper.debugFormatted(viewModel.logger, "loaded evse info list. emitting for display! $list")
        viewModel.mutablePendingEvents.value.apply {

            // earlier quick report entries are replaced by the freshly loaded ones
            removeIf { it.type == QueueItemType.QUICK_REPORT }
            // The dialog shows only if some new item is still pending, so an empty or
            // all-completed batch hides it.
            val boolIsSuccess = list.firstOrNull {
                it.status == UploadStatus.PENDING
            }
            viewModel.mutableShowDialog.value = boolIsSuccess != null
            addAll(list)

            // Writes back the same list object that was read and edited in place.
            viewModel.mutablePendingEvents.value = this
        }


    }
}
