package com.elmetec.android.xealnfc.service

import android.nfc.tech.IsoDep
import android.os.Looper
import app.di3.AppComponent
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.scenario.RebootScenario
import com.elmetec.android.xealnfc.service.scenario.DriverStopChargeScenario
import com.elmetec.android.xealnfc.service.scenario.FirstTimeSetupScenario
import org.junit.Assert.assertArrayEquals
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import app.crashreport.CrashReportEngine
import app.crashreport.UserReporter
import app.model.ChargerAccessType
import app.model.UserScheduleForChargerEntity
import logging.Logger2
import reportdata.ErrorReport
import standin.backend.BackendStandIn

/** The charger's NFC tag: IsoDep exchanges go to the charger stand-in, which computes each answer. */
@Implements(IsoDep::class)
class StandInIsoDep : ShadowIsoDep() {
    @Implementation
    public override fun transceive(data: ByteArray): ByteArray = (writeStatus?.takeIf { data[1] == 0xD0.toByte() } ?: charger.transceive(data)).also {
        // A damaged link: the last data byte of a READ BINARY answer (the CRC's high byte) arrives flipped.
        if (garbleReads && data[1] == 0xB0.toByte() && it.size > 2) it[it.size - 3] = (it[it.size - 3].toInt() xor 0xFF).toByte()
    }

    companion object {
        var charger = NfcChargerStandIn()
        var garbleReads = false
        /** A status word the tag answers every UPDATE BINARY with, instead of passing it to the charger. */
        var writeStatus: ByteArray? = null
    }
}

/** 10 and 12: a scenario runs step by step through the NFC transport against a charger. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class ChargerOverNfcTest {

    private val component =
        (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    /** Runs [scenario] through the app's executor; the tag is tapped once the NFC step waits for it. */
    private fun run(scenario: ServiceScenario): ScenarioResult {
        val executor = component.scenarioExecutorProvider.get()
        val results = LinkedBlockingQueue<ScenarioResult>()
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch(start = CoroutineStart.UNDISPATCHED) { executor.result.collect { results.add(it) } }
        runBlocking { executor.execute(scenario, true) }
        val nfcState = component.executorEventBusProvider.get().nfcState
        var tapped = false
        val end = System.currentTimeMillis() + 20_000
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (!tapped && nfcState.subscriptionCount.value > 0) { component.tapCharger(); tapped = true }
                val r = results.poll(10, TimeUnit.MILLISECONDS) ?: continue
                if (r.scenario === scenario && r !is ScenarioResult.StepSuccess) return r
            }
        } finally { scope.cancel() }
        throw AssertionError("no result for ${scenario.javaClass.simpleName}")
    }

    @Test
    fun rebootOverNfcResetsTheCharger() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042").also { StandInIsoDep.charger = it }
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))

        val result = run(RebootScenario(true))

        assertTrue("$result", result is ScenarioResult.Success)
        assertEquals("XC000000000042", result.context.chargerId)
        assertEquals(1, charger.resetCount)
        assertEquals(listOf(7, 7, 7), charger.userToken!!.map { it.toInt() })
    }

    @Test
    fun replyWithBadCrcFailsTheScenarioAndEndsTheSession() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042").also { StandInIsoDep.charger = it }
        StandInIsoDep.garbleReads = true
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))

        val result = try { run(RebootScenario(true)) } finally { StandInIsoDep.garbleReads = false }

        assertTrue("$result", result is ScenarioResult.Fail)
        assertEquals(0, charger.resetCount)
        assertTrue(charger.receivedTags.isNotEmpty())
        assertEquals(false, component.nfcServiceProvider.get().isConnected)
    }

    @Test
    fun adminWithoutATokenForTheChargerIsRefusedBeforeAnyWrite() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042").also { StandInIsoDep.charger = it }
        component.signInWithTokenFor(null)

        val result = run(RebootScenario(true))

        assertEquals("USER_TOKEN_IS_EMPTY", (result as ScenarioResult.Fail).message)
        assertEquals(listOf(0x0300), charger.receivedTags)
        assertEquals(0, charger.resetCount)
    }

    @Test
    fun driverStartsAChargeOverNfc() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042", fwMajor = 0, fwMinor = 7, pricePerKwh = 0.42)
            .also { StandInIsoDep.charger = it }
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))

        val result = run(TryStartChargeScenario(false))

        assertTrue("$result", result is ScenarioResult.Success)
        assertTrue(charger.charging)
        assertEquals(0.42, result.context.price, 0.0)
        assertTrue(Math.abs(charger.timestamp - System.currentTimeMillis() / 1000) < 60)
    }

    @Test
    fun aChargerTheTokensListAsUnavailableRefusesWithItsReasonThoughATokenWasStoredBefore() {
        StandInIsoDep.charger = NfcChargerStandIn(chargerId = "XC000000000042")
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))
        val backend = BackendStandIn().start()  // holds the charger as closed to the user, for a reason
        backend.users["u1"] = BackendStandIn.User("u1", "a@example.com", "", "Ada", "Lee", userType = 2)
        backend.addCharger("XC000000000042", "Garage")
        backend.unavailableReasons[3] = "Unavailable" to "Closed for works"; backend.unavailableChargers["u1"] = mutableMapOf("XC000000000042" to 3)
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        runBlocking { backend.issueTokens("u1").let { (access, refresh) -> component.tokenHelperProvider.get().save(access, refresh) }
            try { component.createHardwareToken().executeAsCoroutine(Unit) } finally { backend.stop() } }  // the app's token sync

        val fail = run(TryStartChargeScenario(false)) as ScenarioResult.Fail

        assertEquals("USER_TOKEN_IS_EMPTY", fail.message)
        assertEquals("Closed for works", runBlocking { component.createBleScannerUseCase().executeAsCoroutine(fail) }!!.message)
    }

    @Test
    fun aFailureWithASupportCodeButNoTextShowsTheCodeLineAlone() {
        val scenario = RebootScenario(true)
        val fail = ScenarioResult.Fail(scenario, scenario.context as com.elmetec.android.xealnfc.service.context.DefaultScenarioContext, "",
            com.elmetec.android.xealnfc.service.tlv.TLVExceptions.NoDataException())

        assertEquals("Support code: 4", runBlocking { component.createBleScannerUseCase().executeAsCoroutine(fail) }!!.message)
    }

    @Test
    fun aFailedScenarioIsReportedWithTheChargerTheUserAndTheReason() {
        StandInIsoDep.charger = NfcChargerStandIn(chargerId = "XC000000000042")
        component.signInWithTokenFor(null)
        runBlocking { component.getDatabase().userScheduleDao.insertSchedule(UserScheduleForChargerEntity(0, "u1", "XC000000000042", 0,
            "Home", "Garage", null, ChargerAccessType.SHARE_OPEN, 0.0, false, null, null, null, null, null, null, 0.0, 0.0)) }
        val reports = LinkedBlockingQueue<ErrorReport>()
        Logger2.engines.add(object : CrashReportEngine, UserReporter {
            override fun setUserId(userId: String?) {}
            override fun setUserData(map: Map<String, String>) {}
            override fun reportError(message: String, report: ErrorReport) { reports.add(report) }
        })

        run(RebootScenario(true))

        val report = reports.poll(5, TimeUnit.SECONDS)!!
        assertEquals("Garage - Ada Lee - Home", report.label)
        assertEquals(mapOf("charger.id" to "XC000000000042", "charger.name" to "Garage", "charger.location" to "Home"),
            report.tagProviders.single().tags())
        assertEquals("USER_TOKEN_IS_EMPTY", report.context["Developer Error Description"])
    }

    @Test
    fun driverStopsTheChargeOverNfcAndGetsTheSessionResultsAndItsLedgerRecord() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042", pricePerKwh = 0.5)
            .apply { charging = true; sessionStart = System.currentTimeMillis() / 1000.0 - 3600 }.also { StandInIsoDep.charger = it }
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))

        val result = run(DriverStopChargeScenario(null))

        assertTrue("$result", result is ScenarioResult.Success && !charger.charging)
        assertEquals(7.2, result.context.chargerSessionInfo.consumedKWh, 0.01)
        assertEquals(3.6, result.context.chargerSessionInfo.result_consKWh_X_price, 0.01)
        assertArrayEquals(charger.ledger.single(), runBlocking { component.getDatabase().ledgerFromNfcDao.deleteAllLedgers() }!!.single().sessions)
    }

    @Test
    fun firstTimeSetupGivesTheChargerItsIdAndServerKeyAndStoresTheAdminTokenItIssues() {
        val charger = NfcChargerStandIn(chargerId = "").also { StandInIsoDep.charger = it }
        component.signInWithTokenFor(null)
        val serverKey = UByteArray(65) { it.toUByte() }

        val result = run(FirstTimeSetupScenario("secret", "XC000000000077", serverKey))

        assertTrue("$result", result is ScenarioResult.Success)
        assertEquals("XC000000000077", charger.chargerId)
        assertArrayEquals(serverKey.toByteArray(), charger.serverPublicKey)
        assertEquals(65, result.context.initialSetupDataResponse.pubKey.size)
        assertArrayEquals(charger.adminTokens.single(), runBlocking { component.getPubKeyDao().findByChargerAndUser("XC000000000077", "u1") }!!.payload)
    }

    @Test
    fun aChargerStillComputingItsReplyIsReadAgainUntilItAnswers() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042").apply { busyReads = 5 }.also { StandInIsoDep.charger = it }
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))

        assertTrue(run(RebootScenario(true)) is ScenarioResult.Success)
        assertEquals(1, charger.resetCount)
    }

    @Test
    fun aChargerThatNeverAnswersFailsOnTheTwentiethEmptyRead() {
        StandInIsoDep.charger = NfcChargerStandIn(chargerId = "XC000000000042").apply { busyReads = 20 }
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))

        assertEquals("No Data from Device", (run(RebootScenario(true)) as ScenarioResult.Fail).message)
    }

    @Test
    fun aFailedStatusWordOnTheWriteFailsTheScenario() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042").also { StandInIsoDep.charger = it }
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))
        StandInIsoDep.writeStatus = byteArrayOf(0x6A, 0x82.toByte())

        val result = try { run(RebootScenario(true)) } finally { StandInIsoDep.writeStatus = null }

        assertTrue("$result", result is ScenarioResult.Fail && charger.receivedTags.isEmpty())
    }

    @Test
    fun anErrorTagInPlaceOfTheReplyFailsTheStep() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042").apply { unsupportedTags += 0x0430 }.also { StandInIsoDep.charger = it }
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))

        assertEquals("INVALID_TAG_IN_DEVICE_RESPONSE", (run(RebootScenario(true)) as ScenarioResult.Fail).message)
        assertEquals(0, charger.resetCount)
    }
}
