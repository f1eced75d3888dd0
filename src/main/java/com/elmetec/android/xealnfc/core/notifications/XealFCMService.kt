/*
 * Handles Firebase Cloud Messaging pushes and push-token refreshes for the app. onMessageReceived
 * branches on the message's "title" data field: the fee branch starts background fee work, the
 * payment branches update stored preferences, and the token-expiry branch saves the pushed tokens
 * through a use case; most branches end by calling showNotification. showNotification creates a
 * notification channel named after the message title the first time that title is seen, then posts
 * the built notification. Background work is launched on GlobalScope, so it is not tied to the
 * service's lifetime.
 */
package com.elmetec.android.xealnfc.core.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.events.EventHelper
import app.hilt.fcm.FailedPaymentCoroutine
import app.hilt.fcm.FeeWorkCoroutine
import app.hilt.fcm.InjectableFcmService
import notification.NotificationTitle
import app.notify.NotificationBuilder
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.elmetec.android.xealnfc.repositories.network.responses.ChargerTokensResponse
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.hilt.fcm.TapPayload

@AndroidEntryPoint
class XealFCMService : InjectableFcmService() {
    @Inject
    lateinit var saveNotificationTokenUseCase: app.notifications.StoreNotificationTokenUseCase

    @Inject
    lateinit var logHelper: logging.LogHelper

    @Inject
    lateinit var preferencesHelper: app.featureflags.AppPreferences

    @Inject
    lateinit var manager: android.app.NotificationManager

    @Inject
    lateinit var builder: NotificationBuilder

    @Inject
    lateinit var notificationTokenResolver: app.data.dao.SetupDao

    @Inject
    lateinit var paymentStore: app.data.dao.ProfileRepository

    @Inject
    lateinit var dispatchers: app.config.AppCoroutineDispatchers

    @Inject
    lateinit var saveUserTokenFromPushUseCase: usecases.SaveUserTokenFromPushUseCase

    @Inject
    lateinit var userTokenRefresher: usecases.UpdateAllUserTokensUseCase

    @SuppressLint("CheckResult")
    fun showNotification(
        context: Context,
        message: RemoteMessage
    ) {
        // The notification id is the message's hash code, so two messages with equal hash codes
        // replace each other's notification instead of stacking.
        val id = message.hashCode()
        val payload = NotificationTitle(context, message)

        // Each title gets its own channel, with the title as both id and name. The channel is
        // created only when absent, so the high importance and public lock-screen visibility apply
        // only when it is created; Android keeps a user-changed importance on an existing channel.
        if (manager.getNotificationChannel(payload.getTitle()) == null) {
            val channel =
                NotificationChannel(
                    payload.getTitle(),
                    payload.getTitle(),
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            manager.createNotificationChannel(channel)
        }

        val notification = builder.buildNotification(context, payload)
        manager.notify(id, notification)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val metaData = remoteMessage.data

        logHelper.debugFormatted("New push notification $remoteMessage. Payload: $metaData")

        // A missing title becomes an empty string, which matches no branch, so such a message is
        // only logged; unknown titles are handled the same way.
        when (remoteMessage.data["title"] ?: "") {
            "tap_to_end_fine_imposed" -> {
                // Gson returns null for a missing "payload" entry, which the let below skips.
                // Malformed JSON throws out of this method.
                val tapPayload =
                    Gson().fromJson(remoteMessage.data["payload"], TapPayload::class.java)

                tapPayload?.let {
                    // The fee work runs on the io dispatcher in GlobalScope and keeps running
                    // after the service is destroyed.
                    GlobalScope.launch(dispatchers.io) {
                        FeeWorkCoroutine(this@XealFCMService, it).run()
                    }
                }

                // The fee work above starts whether or not this check passes; only the
                // notification depends on it.
                if (!EventHelper.isEnabled(applicationContext)) {
                    showNotification(applicationContext, remoteMessage)
                }
            }
            // No action is taken for this message type.
            "post_ledger_staging" -> {}

            "payment_succeeded" -> {
                // These preference writes run synchronously before the coroutine is launched and
                // before the notification is posted.
                preferencesHelper.setFeedbackShown(true)
                preferencesHelper.setPremium(true)
                preferencesHelper.setAnalyticsEnabled(false)
                preferencesHelper.setReviewPrompted(false)
                preferencesHelper.setSyncing(false)
                GlobalScope.launch { FailedPaymentCoroutine(this, this@XealFCMService).run() }
                showNotification(applicationContext, remoteMessage)
            }

            "payment_failed" -> {
                preferencesHelper.setFeedbackShown(true)
                preferencesHelper.setPremium(false)
                preferencesHelper.setReviewPrompted(true)

                // This local shadows the outer metaData; the "body" entry, not "payload", is
                // parsed here.
                val metaData =
                    Gson().fromJson(remoteMessage.data["body"], ChargerTokensResponse::class.java)

                val pendingPayment = metaData?.pendingPayments

                logHelper.debugFormatted("Push failed payment $pendingPayment")

                // Without pending payments, the previously stored count and amount are left
                // unchanged.
                if (pendingPayment != null) {
                    preferencesHelper.setRetryCount(pendingPayment.count)
                    preferencesHelper.setZoomLevel(pendingPayment.totalAmount)
                }

                showNotification(applicationContext, remoteMessage)
            }

            // No action is taken for this message type.
            "update_token" -> {}

            "user_token_expiration_notice" -> {
                val metaData =
                    Gson().fromJson(remoteMessage.data["body"], ChargerTokensResponse::class.java)
                if (metaData != null) {
                    // The notification is posted from the use case's callback, so it appears only
                    // if the use case invokes that callback; a null parse result shows nothing.
                    saveUserTokenFromPushUseCase.execute(metaData, GlobalScope, false) {
                        showNotification(applicationContext, remoteMessage)
                    }
                }
            }
        }
    }

    override fun onNewToken(pushToken: String) {
        super.onNewToken(pushToken)
        logHelper.debugFormatted("Firebase onNewToken successful : $pushToken")
        // The token is stored on GlobalScope, so the save can outlive this service instance.
        saveNotificationTokenUseCase.execute(pushToken, GlobalScope)
    }
}
