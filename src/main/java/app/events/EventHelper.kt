package app.events

import android.app.ActivityManager
import android.content.Context

/**
 * Whether the app's own screens are showing (its process is in the foreground): then a push is
 * handled by the open screen and no system notification is posted for it.
 */
object EventHelper {
    fun isEnabled(context: Context): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
