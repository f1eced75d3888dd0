package com.elmetec.android.xealnfc.core.notifications

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** The push service turns messages into notifications and flags; a new token is registered. */
@RunWith(RobolectricTestRunner::class)
class XealFCMServiceTest {
    private val backend = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as NFCApplication
    private val component = app.generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    private fun push(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } })

    @Test
    fun failedPaymentPushPostsANotificationAndStoresTheFailure() {
        val service = Robolectric.buildService(XealFCMService::class.java).create().get()
        service.onMessageReceived(push("title" to "payment_failed", "body" to """{"pendingPayments":{"count":2,"totalAmount":12.5}}"""))
        val prefs = component.preferencesHelperSecondProvider.get()
        assertTrue(prefs.sharedPreferences.getBoolean("failedPayment", false))
        assertEquals(2, prefs.sharedPreferences.getInt("failedPaymentCount", 0))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun newTokenIsRegisteredWithTheBackend() {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1")
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        val service = Robolectric.buildService(XealFCMService::class.java).create().get()
        service.onNewToken("push-token-1")
        repeat(100) { if (backend.pushTokens[user.userId] == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("push-token-1", backend.pushTokens[user.userId])
    }
}
