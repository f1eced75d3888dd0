package com.elmetec.android.xealnfc.domain

import android.app.Service
import app.di3.AppComponent
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.service.tapChargerWhenAwaited
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/** A charge started over NFC on firmware 0.10+ starts the service; the tap that stops it is recorded (ready for the recent-session popup) and reported, and the service ends. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [StandInIsoDep::class, KablePeripheralShadow::class])
class ChargingServiceTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    @Test
    fun aSecondTapStopsTheChargeAndTheServiceRecordsAndReportsIt() {
        val app = RuntimeEnvironment.getApplication()
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val tokens = backend.issueTokens(backend.addUser("driver@example.com", "secret1", userType = 1).userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        val charger = NfcChargerStandIn(chargerId = "XC000000000026", fwMajor = 1).also { StandInIsoDep.charger = it }
        BlePeripheralStandIn(BleFrameStandIn(charger)).let { KablePeripheralShadow.chargersInRange[it.identifier] = it } // its BLE side, for the async connect
        component.signInWithTokenFor("XC000000000026")
        val executor = component.scenarioExecutorProvider.get()
        component.chargingEventProcessorProvider.get() // follows the charges (the charging tab holds it)

        component.tapChargerWhenAwaited({ runBlocking { executor.execute(TryStartChargeScenario(false), true) } }) { charger.charging && shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        assertEquals(ChargingService::class.java.name, intent.component?.className)
        val service: Service = Robolectric.buildService(ChargingService::class.java, intent).create().startCommand(0, 1).get()

        component.tapChargerWhenAwaited({ runBlocking { executor.execute(TryStartChargeScenario(false), true) } }) { shadowOf(service).isStoppedBySelf }
        assertFalse(charger.charging)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(runBlocking { component.getSessionRepo().getSessionResult() }!!.isReadySessionResult) // stored ready: the home's recent-session popup opens for it
        assertEquals(2, backend.sessions.size) // the start and the end reported
        assertEquals("XC000000000026", backend.sessions.last().get("chargerId").asString)
    }
}
