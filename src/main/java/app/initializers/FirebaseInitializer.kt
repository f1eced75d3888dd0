/*
 * Fetches the Firebase messaging token at startup, hands it to the token store use case, and
 * reports failures to the logger.
 */
package app.initializers

import logging.LogHelper
import app.notifications.StoreNotificationTokenUseCase

import com.google.firebase.messaging.FirebaseMessaging
import com.elmetec.android.xealnfc.NFCApplication

class FirebaseInitializer(private val logger: LogHelper, private val tokenHandler: StoreNotificationTokenUseCase) : AppInitializer {
    override fun initialize(application: NFCApplication) {
        // The tag is set before the asynchronous callbacks run, so their reports carry it.
        logger.setTag("[FirebaseMessagingInitializer]")
        // The listeners run later; the handler gets GlobalScope, so storing the token is not tied
        // to any lifecycle.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { tokenHandler.execute(it, kotlinx.coroutines.GlobalScope) }
            .addOnFailureListener { logger.report(it) }
    }
}
