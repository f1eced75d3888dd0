package notification

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.elmetec.android.xealnfc.R
import push.NotificationBase

/**
 * The title does not depend on the message; it is always the low-battery educate string from
 * resources.
 */
class NotificationTitle(
    val context: Context,
    message: RemoteMessage
) : NotificationBase() {

    init {
        this.message = message
    }

    fun getTitle(): String {
        val stringEducateMessage = context.getString(R.string.educate_ravenConnectParams_lowBattery)
        return stringEducateMessage
    }

}
