package com.elmetec.android.xealnfc.core.notifications

import android.content.Intent
import android.os.Bundle
import app.di3.AppComponent
import app.model.UserEntity
import app.ui.binding.CardBinding
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.shownBinding
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.waitFor
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn

/**
 * A "fine imposed" push stores the session's fee information; opening the app from
 * it shows the fee alert with the fee, and dismissing the alert clears the stored fee.
 */
@RunWith(RobolectricTestRunner::class)
class FeeInformationPushTest {
    private val backend = BackendStandIn().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun finePushStoresTheFeeAndItsAlertShowsIt() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val service = Robolectric.buildService(XealFCMService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "tap_to_end_fine_imposed")
            putString("payload", """{"sessionId":"s-42","fineAmount":7.5}""")
        }))
        val setupDao = component.getDatabase().setupDao
        var fee = runBlocking { setupDao.getFeeInformationFlow().first() }
        repeat(100) { if (fee == null) { Thread.sleep(50); fee = runBlocking { setupDao.getFeeInformationFlow().first() } } }
        assertEquals("s-42", fee!!.sessionId)
        assertEquals(7.5, fee!!.fineAmount, 0.0)

        // A signed-in driver taps the push in the tray, which opens the app with its data as extras.
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1")
        val (access, refresh) = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(access, refresh)
        runBlocking { component.getUserDao().updateUser(UserEntity(1, user.userId, user.email, "Ada", "Lee", "", false, 0, true)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("title", "tap_to_end_fine_imposed").putExtra("payload", """{"sessionId":"s-42","fineAmount":7.5}""")).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.alertFinePayConfirmFragment }
        val alert = activity.shownBinding<CardBinding>()
        assertEquals(activity.getString(R.string.card_amount_format, 7.5), alert.subtitleText.text.toString())
        alert.primaryButton.performClick()
        waitFor { runBlocking { setupDao.getFeeInformationFlow().first() } == null }
        assertNull(runBlocking { setupDao.getFeeInformationFlow().first() })
    }
}
