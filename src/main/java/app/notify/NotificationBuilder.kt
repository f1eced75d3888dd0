/*
 * Declares how a context and NotificationTitle become a Notification.
 */
package app.notify

import android.app.Notification
import android.content.Context
import notification.NotificationTitle

interface NotificationBuilder {
    fun buildNotification(context: Context, notificationTitle: NotificationTitle): Notification
}
