package com.elmetec.android.xealnfc.core.notifications

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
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

    @Test
    fun aTokenPushForOneChargerKeepsTheStoredTokenOfAnother() {
        component.signInWithTokenFor(null)
        backend.users["u1"] = BackendStandIn.User("u1", "a@example.com", "", "Ada", "Lee", userType = 2)
        backend.addCharger("XCA", "A"); backend.addCharger("XCB", "B")
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        runBlocking { backend.issueTokens("u1").let { (access, refresh) -> component.tokenHelperProvider.get().save(access, refresh) }
            component.createHardwareToken().executeAsCoroutine(Unit) }  // the app's token sync stores both chargers' tokens
        val service = Robolectric.buildService(XealFCMService::class.java).create().get()
        service.onMessageReceived(push("title" to "user_token_expiration_notice", "body" to """{"tokens":[{"chargerId":"XCA","payload":"AQI=","access":2,"manufacturer":false}],"expiresAt":99999999999}"""))
        val dao = component.getPubKeyDao()
        repeat(100) { if (runBlocking { dao.findByChargerAndUser("XCA", "u1") }?.payload?.contentEquals(byteArrayOf(1, 2)) != true) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf("XCA", "XCB"), runBlocking { dao.getTokenSnapshot() }.map { it.chargerId }.sorted())
    }
}
