/*
 * One upload queue row, holding its display label, upload status and kind.
 */
package app.profile

data class UploadQueueItem(
    val label: String,
    val status: UploadStatus,
    val type: QueueItemType
)
