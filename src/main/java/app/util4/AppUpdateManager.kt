/*
 * Asks an app-update service for update info and starts the update flow described by that info.
 * requestInfo fails at once with code -9 when the manager has no service. Otherwise it posts a
 * runnable to the service's handler and returns the task of a completion source that was handed to
 * both the runnable and a FeatureFlagRepository, so the task finishes only when one of them
 * completes that source. startUpdateFlow then launches the info's pending intent once per info
 * object.
 */
package app.util4

import android.content.Context
import android.content.IntentSender
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.activity.ActivityResultLauncher
import app.activity.UpdateRequest
import app.install.InstallException
import app.playcore.Logger2
import app.playcore.UpdateRunnable
import app.support.BuildersKt
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

class AppUpdateManager(
    val manager: PermissionItem,
    val context: Context,
) : UpdateResult {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun requestInfo(): Task<UpdateInfo> {
        val packageName = context.packageName
        val logger = PermissionItem.logger
        val service = manager.service
        // The error line is written only when the "PlayCore" tag is loggable at ERROR level; the
        // failed task is returned either way.
        if (service == null) {
            val args = arrayOf<Any?>(-9)
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                BuildersKt.logError("PlayCore", Logger2.format(logger.prefix, "onError(%d)", args))
            }
            return Tasks.forException(InstallException(-9))
        }
        logger.info("requestUpdateInfo(%s)", packageName)
        val startInstall2 = TaskCompletionSource<UpdateInfo>()
        // The same completion source fills two constructor arguments here and two more in the
        // runnable below.
        val repository = FeatureFlagRepository(manager, startInstall2, packageName, startInstall2)
        val runnable = UpdateRunnable(service, startInstall2, startInstall2, repository)
        service.getHandler().post(runnable)
        return startInstall2.task
    }

    override fun startUpdateFlow(
        updateInfo: UpdateInfo?,
        activityResultLauncher: ActivityResultLauncher<UpdateRequest>?,
        appUpdateType: UpdateListener
    ): Boolean {
        // All four conditions must hold; a null launcher, a missing intent for this update type or
        // an info already started all return false without side effects.
        if (updateInfo != null && activityResultLauncher != null &&
            updateInfo.pendingIntent(appUpdateType) != null && !updateInfo.started
        ) {
            // started is set before launching, so a second call with the same info returns false
            // even if the launch then throws.
            updateInfo.started = true
            val intentSender: IntentSender = updateInfo.pendingIntent(appUpdateType)!!.intentSender
            activityResultLauncher.launch(UpdateRequest(intentSender, null, 0, 0), null)
            return true
        }
        return false
    }
}
