/*
 * Reports notifications as fully enabled only when the app-wide switch is on and no channel is
 * silenced, either directly or through a blocked group.
 */
package app.events

import android.app.NotificationManager
import androidx.core.app.NotificationManagerCompat

internal fun NotificationManagerCompat.areAllNotificationsEnabled(): Boolean {
    if (!areNotificationsEnabled()) return false
    for (channel in notificationChannels) {
        if (channel.importance == NotificationManager.IMPORTANCE_NONE) return false
        // A channel in a blocked group delivers nothing either
        val group = getNotificationChannelGroup(channel.group)
        if (group != null && group.isBlocked) return false
    }
    return true
}
