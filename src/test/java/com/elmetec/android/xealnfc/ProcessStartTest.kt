package com.elmetec.android.xealnfc

import app.di3.AppComponent
import app.di3.AppWorkerFactory
import app.initializers.BatteryInitializer
import app.initializers.BluetoothInitializer
import app.initializers.FirebaseInitializer
import app.initializers.MixpanelInitializer
import app.initializers.SentryEngineInitializer
import app.initializers.SentryStartInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The process start as the manifest runs it (NFCApplication through its hand-completed DI). */
@RunWith(RobolectricTestRunner::class)
class ProcessStartTest {

    @Test
    fun startInjectsTheAppRunsItsInitializersInOrderAndHandsWorkManagerTheAppsFactory() {
        val app = RuntimeEnvironment.getApplication() as NFCApplication
        assertEquals(
            listOf(SentryStartInitializer::class, SentryEngineInitializer::class, MixpanelInitializer::class,
                BatteryInitializer::class, BluetoothInitializer::class, FirebaseInitializer::class),
            app.initializers.initializers.map { it::class },
        )
        assertTrue(app.workManagerConfiguration.workerFactory is AppWorkerFactory)
    }

    @Test
    fun pushTokenRequestThatCantBeAnsweredHereIsLogged() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val db = component.database.openHelper.writableDatabase
        var message: String? = null
        waitFor {
            db.query("SELECT message FROM Logs WHERE tag = ?", arrayOf<Any>("[FirebaseMessagingInitializer]")).use { if (it.moveToFirst()) message = it.getString(0) }
            message != null
        }
        assertNotNull(message)
    }
}
