package app.update.suggested

import t8.a_2
import t8.b_2

/**
 * The manager and info fields are non-null only when an update is needed, and both are passed on
 * for the caller to start the update.
 */
data class Response(
    val success: Boolean,
    val needUpdate: Boolean,
    val appUpdateManager: b_2?,
    val appUpdateInfo: a_2?
)
