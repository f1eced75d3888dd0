/*
 * Keeps one mutable Firebase remote message, null until set, for subclasses.
 */
package app.hilt.fcm

import com.google.firebase.messaging.RemoteMessage

abstract class PushMessageHolder {

    var message: RemoteMessage? = null

}
