/*
 * Reports whether the activity's task is one of this app's tasks.
 */
package app.bootstrap

import android.app.ActivityManager
import android.content.Context

import android.app.Activity

object TaskChecker {
    fun isTaskRunning(activity: Activity): Boolean {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = manager.appTasks
        if (appTasks.isNotEmpty()) {
            for (task in appTasks) {
                // Compares the activity's task id with each app task's persistentId; no tasks or
                // no match gives false.
                if (task.taskInfo.persistentId == activity.taskId) {
                    return true
                }
            }
        }
        return false
    }
}
