/*
 * Result of the suggested-update check; the Play manager and info are non-null only when an update
 * is needed.
 */
package app.update.suggested

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager

data class Response(
    val success: Boolean,
    val needUpdate: Boolean,
    val appUpdateManager: AppUpdateManager?,
    val appUpdateInfo: AppUpdateInfo?
)
