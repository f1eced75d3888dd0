package logging

/**
 * A dialog request sent on EventBus.dialogEvents: the dialog kind, an optional title string
 * resource and an optional message text.
 */
data class DialogEvent(
    val dialogType: Int = 0,
    val titleLabelId: Int? = null,
    val commonText: String? = null,
)
