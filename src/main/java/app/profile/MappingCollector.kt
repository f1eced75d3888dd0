/*
 * Maps each emitted list of charger info entities to a linked list of quick-report queue items,
 * one per entity and in the same order, then passes that list to the downstream collector.
 */
package app.profile

import app.model.AdminEvseInfoEntity
import app.model.UserScheduleForChargerEntity
import java.util.LinkedList
import kotlinx.coroutines.flow.FlowCollector
import logging.LogHelper

class MappingCollector(
    private val downstream: FlowCollector<LinkedList<UploadQueueItem>>,
    private val viewModel: ProfileViewModel
): FlowCollector<List<AdminEvseInfoEntity>?> {
    override suspend fun emit(value: List<AdminEvseInfoEntity>?) {
        LogHelper.debugFormatted(viewModel.logger, "loaded evse info list = $value")
        LinkedList<UploadQueueItem>().apply {
            // A null list still leads to an empty queue being emitted downstream.
            value?.forEach {
                viewModel.sessionStore.executeAsCoroutine(it.chargerId).let {
                        res -> res as UserScheduleForChargerEntity?
                }.let {
                    // With no schedule found the location part reads "null", giving a label such
                    // as "null, Charger A".
                    location -> "${location?.locationName}, ${it.name}"
                }.let {
                    // Entities with external firmware enabled are marked completed, and all others
                    // are marked pending.
                    uploadQueueItem -> UploadQueueItem(uploadQueueItem,
                        if(it.externalFirmwareEnabled) UploadStatus.COMPLETED else UploadStatus.PENDING,
                        QueueItemType.QUICK_REPORT)
                }.also {
                    add(it)
                }
            }
        }.let {
            LogHelper.debugFormatted(viewModel.logger, "loaded evse info list. returning items $it")

            downstream.emit(it)
        }

    }
}
