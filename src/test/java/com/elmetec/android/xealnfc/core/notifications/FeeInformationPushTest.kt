package com.elmetec.android.xealnfc.core.notifications

import android.os.Bundle
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 34: a "fine imposed" push stores the session's fee information for the app to show. */
@RunWith(RobolectricTestRunner::class)
class FeeInformationPushTest {

    @Test
    fun finePushStoresTheFeeInformation() {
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
    }
}
