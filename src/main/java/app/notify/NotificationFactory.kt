/*
 * Builds a notification from an incoming push message whose tap opens MainActivity. Title and body
 * come from the message's notification part. Its data map supplies a title, which is copied into
 * the intent and picks an optional parsed payload, plus a raw body. The pending intent carries
 * these extras to the activity.
 */
package app.notify

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.repositories.network.responses.ChargerTokensResponse
import com.elmetec.android.xealnfc.ui.main.MainActivity
import app.hilt.fcm.TapPayload
import com.google.gson.Gson
import notification.NotificationTitle

class NotificationFactory : NotificationBuilder {
    override fun buildNotification(context: Context, notificationTitle: NotificationTitle): Notification {

        val soundUri = RingtoneManager.getDefaultUri(
            RingtoneManager.TYPE_NOTIFICATION
        )

        // The second argument is the channel id, taken from notificationTitle.getTitle().
        val notificationBuilder = NotificationCompat.Builder(
            context, notificationTitle.getTitle()
        )
            .setSmallIcon(R.drawable.vector_ic_top_xeal_icon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_xeal_logo))
            .setContentTitle(notificationTitle.message.notification?.title ?: "")
            .setContentText(notificationTitle.message.notification?.body ?: "")
            .setAutoCancel(true)
            .setSound(soundUri)
            .setDefaults(Notification.DEFAULT_ALL)

        // The intent is built from notificationTitle's context, not from the context passed in.
        val intent = Intent(notificationTitle.context, MainActivity::class.java)
        intent.setPackage(notificationTitle.context.packageName)
        val dataTitle = notificationTitle.message.data["title"] ?: ""
        intent.putExtra("data_title", dataTitle)
        // Only two titles add a payload; post_ledger_staging, update_token and unknown titles
        // carry just data_title and data_body.
        when (dataTitle) {
            "post_ledger_staging" -> {
            }
            "update_token" -> {
            }
            "tap_to_end_fine_imposed" -> {
                // Gson returns null for a missing payload string, so no extra is added; a non-null
                // payload is cast to Parcelable, which throws if it is not one.
                val payload = Gson().fromJson(notificationTitle.message.data["payload"], TapPayload::class.java) as TapPayload?
                if (payload != null) {
                    intent.putExtra("data_payload", payload as Parcelable)
                }
            }
            "user_token_expiration_notice" -> {
                val payload = Gson().fromJson(notificationTitle.message.data["body"], ChargerTokensResponse::class.java) as ChargerTokensResponse?
                if (payload != null) {
                    intent.putExtra("data_payload", payload as Parcelable)
                }
            }
        }

        // Added for every title, so user_token_expiration_notice sends its body both raw and
        // parsed.
        val ledger = notificationTitle.message.data["body"]
        if (ledger != null) {
            intent.putExtra("data_body", ledger)
        }
        // If MainActivity is already on top, it receives this intent instead of a new instance
        // being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // A time-based request code gives each notification its own pending intent, so its extras
        // are kept. FLAG_IMMUTABLE is required on newer Android versions.
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder.setContentIntent(pendingIntent)
        val notification = notificationBuilder.build()
        return notification
    }
}
