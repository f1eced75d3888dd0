/*
 * Builds a notification title from one fixed string resource looked up through the context; the
 * RemoteMessage is not read.
 */
package notification

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.elmetec.android.xealnfc.R

class NotificationTitle(
    val context: Context,
    val message: RemoteMessage
) {

    fun getTitle(): String {
        val stringEducateMessage = context.getString(R.string.educate_ravenConnectParams_lowBattery)
        return stringEducateMessage
    }

}
