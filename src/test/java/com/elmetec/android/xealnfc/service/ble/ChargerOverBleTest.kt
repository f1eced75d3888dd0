package com.elmetec.android.xealnfc.service.ble

import android.os.Looper
import app.di3.AppComponent
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.LocalInterfaceStandIn
import charger.standin.NfcChargerStandIn
import app.model.UserEntity
import app.model.MeshDeviceEntity
import app.model.BreakerEntity
import app.model.NetworkLocationEntity
import app.model.AdminPowerGridChargerEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.scenario.AdminAssignMeshDpoScenario
import com.elmetec.android.xealnfc.service.scenario.ChargerInfoScenario
import com.elmetec.android.xealnfc.service.scenario.GetLastLedgerBleScenario
import com.elmetec.android.xealnfc.service.scenario.GetLogsScenario
import com.elmetec.android.xealnfc.service.scenario.GetPriceScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import com.elmetec.android.xealnfc.service.scenario.RebootScenario
import com.elmetec.android.xealnfc.service.scenario.FOTAUploadFirmwareScenario
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import com.elmetec.android.xealnfc.service.scenario.StopPreparationAsyncConnection
import charger.standin.FotaStandIn
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.service.entities.ServiceFWVersionInfo
import app.model.UserTokenForChargerEntity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Implementation
import com.juul.kable.PeripheralBuilder
import com.juul.kable.Peripheral

/** The BLE library's peripheral factory: a MAC address of a charger in range gives that charger's stand-in peripheral. */
@Implements(className = "com.juul.kable.PeripheralKt", isInAndroidSdk = false)
class KablePeripheralShadow {
    companion object {
        val chargersInRange = mutableMapOf<String, BlePeripheralStandIn>()

        @JvmStatic
        @Implementation
        fun Peripheral(identifier: String, builderAction: (PeripheralBuilder) -> Unit): Peripheral =
            chargersInRange[identifier] ?: throw IllegalStateException("No charger with address $identifier in range")
    }
}

/** A scenario talks to a charger over the BLE TLV channel in the app's 244-byte frames. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class ChargerOverBleTest {

    private val component =
        (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    /** Runs [scenario] through the app's executor ([cancelPending] as its caller passes it). */
    private fun run(scenario: ServiceScenario, cancelPending: Boolean = false): ScenarioResult =
        resultOf({ it === scenario }) { runBlocking { component.scenarioExecutorProvider.get().execute(scenario, cancelPending) } }

    /** Does [action], then waits for the end of the first scenario that [which] picks, whether the test or the app starts it. */
    private fun resultOf(which: (ServiceScenario) -> Boolean, action: () -> Unit): ScenarioResult {
        val executor = component.scenarioExecutorProvider.get()
        val results = LinkedBlockingQueue<ScenarioResult>()
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch(start = CoroutineStart.UNDISPATCHED) { executor.result.collect { results.add(it) } }
        action()
        val end = System.currentTimeMillis() + 60_000 // a BLE scan alone takes 15 s
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                val r = results.poll(10, TimeUnit.MILLISECONDS) ?: continue
                if (which(r.scenario) && r !is ScenarioResult.StepSuccess) return r
            }
        } finally { scope.cancel() }
        throw AssertionError("no result")
    }

    /** A charger in BLE range: the app's transport reaches it when it connects to [BlePeripheralStandIn.identifier]. */
    private fun inRange(peripheral: BlePeripheralStandIn) {
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
    }

    @Test
    fun priceIsReadOverTheFramedBleChannel() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042", pricePerKwh = 0.31, priceUnit = 2)
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger))
        inRange(peripheral)

        val result = run(GetPriceScenario(peripheral.identifier, "XC000000000042"))

        assertTrue("$result", result is ScenarioResult.Success)
        assertEquals(0.31, result.context.price, 0.0)
        assertEquals(2, result.context.unit)
        // announce length, one chunk, ask the answer's length, read it
        assertEquals(listOf(3, 1, 2, 0), peripheral.written.map { it[1].toInt() })
        assertEquals(listOf(0x0340), charger.receivedTags)
    }

    @Test
    fun aRequestLongerThanOneFrameGoesOutIn244ByteChunks() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042")
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger))
        inRange(peripheral)
        val token = ByteArray(300) { it.toByte() }

        val result = run(GetLastLedgerBleScenario("XC000000000042", UserTokenForChargerEntity(1, "u1", "XC000000000042", payload = token),
            peripheral.identifier, ServiceFWVersionInfo(0, 9, 0)))

        assertTrue("$result", result is ScenarioResult.Success)
        assertArrayEquals(token, charger.userToken)
        // the token request: announce, two chunks (244 + the rest), then the answer; then the ledger request
        assertEquals(listOf(3, 1, 1, 2, 0, 3, 1, 2, 0), peripheral.written.map { it[1].toInt() })
        assertEquals(listOf(244, 66), peripheral.written.filter { it[1].toInt() == 1 }.take(2).map { it[2].toInt() and 0xFF })
    }

    /** A request payload as the charger received it (base64 JSON). */
    private fun sent(payload: String?) = org.json.JSONObject(String(java.util.Base64.getMimeDecoder().decode(payload!!)))

    @Test
    fun meshAndDpoConfigsGoOutAsLocalInterfaceJsonPackets() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042")
        val li = LocalInterfaceStandIn(charger)
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), localInterface = li)
        inRange(peripheral)
        runBlocking {
            component.getUserDao().updateUser(UserEntity(1, "u1", "a@example.com", "Ada", "Lee", "", false, 2, true))
            component.getPubKeyDao().insertToken(UserTokenForChargerEntity(1, "u1", "XC000000000042", payload = byteArrayOf(7, 7, 7)))
            val db = component.getDatabase()
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 1))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC000000000042", "b1", "ZHBvLWNvbmZpZw==", 32))
            db.miscDao.saveNetworkLocation(NetworkLocationEntity("net1", 1, "Network 1", "loc1"))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC000000000042", true, "bWVzaC1jb25maWc=", "net1", true))
        }

        val result = run(AdminAssignMeshDpoScenario(peripheral.identifier), cancelPending = true)

        assertTrue("$result", result is ScenarioResult.Success)
        assertEquals(listOf("wifi_mesh_config", "dpo_config"), li.receivedActions)
        assertEquals("ZHBvLWNvbmZpZw==", sent(li.dpoConfig).getString("dpoConfig"))
        assertEquals("bWVzaC1jb25maWc=", sent(li.meshConfig).getString("meshConfig"))
        assertEquals(false, runBlocking { component.getDatabase().miscDao.getMeshDevice("XC000000000042") }.active)
    }

    @Test
    fun quickChargeStopsTheRunningSessionFirstThenStartsAndStoresItsLedgerRecord() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042", pricePerKwh = 0.3).apply { charging = true; sessionStart = 1.0 }
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger))
        inRange(peripheral)
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))

        val result = run(TryStartBleQuickChargeScenario(peripheral.identifier))

        assertTrue("$result", result is ScenarioResult.Success && charger.charging)
        assertEquals(0.3, result.context.price, 0.0)
        assertEquals(listOf(0x0800, 0x0710, 0x0330, 0x0710, 0x0360, 0x0370), charger.receivedTags)
        assertArrayEquals(charger.ledger.single(), runBlocking { component.getDatabase().ledgerFromNfcDao.deleteAllLedgers() }!!.single().sessions)
    }

    @Test
    fun unpluggingTheCarEndsTheSessionTheAppFollows() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042")
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger))
        inRange(peripheral)
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))
        component.chargingEventProcessorProvider.get()
        assertTrue(run(TryStartBleQuickChargeScenario(peripheral.identifier)) is ScenarioResult.Success)
        // UnplugService's scanner connects again once it finds the charger of the session.
        run(StopPreparationAsyncConnection(peripheral.identifier))
        assertEquals(true, runBlocking { component.sessionRepo.getChargingInfo() }?.isCharging)

        // The session's end starts the app's data exchange with the charger; the case waits for it to end, so that it
        // does not run on into the next case (whose app shares the one TLV parser object of the JVM).
        resultOf({ it is SecondaryDataExchangeScenario }) { peripheral.unplug() }

        assertEquals(false, runBlocking { component.sessionRepo.getChargingInfo() }?.isCharging)
        assertTrue(!charger.charging)
    }

    @Test
    fun aBusyChargerIsPolledUntilItsAnswerIsReady() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042", pricePerKwh = 0.31).apply { busyReads = 3 }
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger))
        inRange(peripheral)

        val result = run(GetPriceScenario(peripheral.identifier, "XC000000000042"))

        assertTrue("$result", result is ScenarioResult.Success)
        assertEquals(0.31, result.context.price, 0.0)
    }

    @Test
    fun rebootOverBleFindsTheNearestChargerByItsAdvertisementsThenResetsIt() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042")
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:01")
        inRange(peripheral)
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))

        val result = advertising(peripheral) { run(RebootScenario(false), cancelPending = true) }

        assertTrue("$result", result is ScenarioResult.Success)
        assertEquals(peripheral.identifier, result.context.macAddress)
        assertEquals(1, charger.resetCount)
    }

    @Test
    fun theLogsScenarioStoresTheMemfaultChunksTheNearestChargerStreams() {
        val charger = NfcChargerStandIn(chargerId = "XEALNIFT000042", fwMajor = 5, fwMinor = 2).apply {
            logs += listOf("1;100;reset", "2;200;charge started").map { it.toByteArray() }
        }
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:02", localInterface = LocalInterfaceStandIn(charger))
        inRange(peripheral)
        component.signInWithTokenFor("XEALNIFT000042", payload = byteArrayOf(7, 7, 7))

        val result = advertising(peripheral) { run(GetLogsScenario(), cancelPending = true) }

        assertTrue("$result", result is ScenarioResult.Success)
        assertEquals(listOf("1;100;reset", "2;200;charge started"),
            runBlocking { component.getDatabase().memfaultChunkDao.getChunks("XEALNIFT000042") }.map { String(it.data) })
    }

    @Test
    fun aRavenChargersInfoComesFromItsLocalInterfaceQuickReport() {
        val charger = NfcChargerStandIn(chargerId = "XEALRVN0000030", fwMajor = 5, fwMinor = 3, fwRev = 10)
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:03", localInterface = LocalInterfaceStandIn(charger))
        inRange(peripheral)
        component.signInWithTokenFor("XEALRVN0000030", payload = byteArrayOf(7, 7, 7))

        val result = advertising(peripheral) { run(ChargerInfoScenario(), cancelPending = true) }

        assertTrue("$result", result is ScenarioResult.Success)
        val info = result.context.serviceInfo
        assertEquals(listOf(5, 3, 10, 2024), listOf(info.fmwMajor, info.fmwMinor, info.fmwRev, info.fmwYear))
        assertEquals("11:22:33:44:55:66" to "S123", info.mcuMAC to info.evseInfo.serialNum)
    }

    @Test
    fun firmwareUploadSendsTheImageInCheckedChunksAndTheChargerInstallsIt() {
        val fota = FotaStandIn(protocolId = null)
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(NfcChargerStandIn(chargerId = "XC000000000042")), fota = fota)
        inRange(peripheral)
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))
        val image = ByteArray(1000) { (it * 7).toByte() }
        val file = java.io.File.createTempFile("firmware", ".bin").apply { writeBytes(image) }

        val result = run(FOTAUploadFirmwareScenario(peripheral.identifier, "2.0.0", 1_800_000_000L, file, null, "XC000000000042"))

        assertTrue("$result", result is ScenarioResult.Success)
        assertArrayEquals(image.copyOfRange(256, 512), fota.manifest)
        assertArrayEquals(image, fota.image)
        assertEquals(1_800_000_000uL, fota.versionNumber)
        assertArrayEquals(byteArrayOf(7, 7, 7), fota.verification)
    }

    @Test
    fun anOta4ChargerWithPendingFirmwareGetsTheImageAtTheOffsetsItReports() {
        val fota = FotaStandIn(protocolId = "XealOTA4")
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(NfcChargerStandIn(chargerId = "XC000000000042")), fota = fota)
        inRange(peripheral)
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))
        val image = ByteArray(700) { (it * 3).toByte() }
        val file = java.io.File.createTempFile("firmware", ".bin").apply { writeBytes(image) }
        runBlocking {
            component.getDatabase().pendingFirmwareArtifactsDao.insertOne(app.model.PendingFirmwareArtifactsEntity("XC000000000042", "a1", null, 1_800_000_000L))
            component.getDatabase().chargerDataDao2.validateChargers(listOf(app.model.FirmwareArtifacts(4, "a1", "2.0.0", "v2", file.path)))
        }

        val result = run(FOTAUploadFirmwareScenario(peripheral.identifier, "2.0.0", 1_800_000_000L, file, null, "XC000000000042"))

        assertTrue("$result", result is ScenarioResult.Success && result.context.fota.isOTA4())
        assertArrayEquals(image.copyOfRange(256, 512), fota.manifest)
        assertArrayEquals(image, fota.image)
    }

    @Test
    fun anOta4ChargerReportingAnErrorStatusGetsNoImageAndTheUpdateFails() {
        val fota = FotaStandIn(protocolId = "XealOTA4").apply { status = 2 }
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(NfcChargerStandIn(chargerId = "XC000000000042")), fota = fota)
        inRange(peripheral)
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))
        val file = java.io.File.createTempFile("firmware", ".bin").apply { writeBytes(ByteArray(700) { (it * 3).toByte() }) }
        runBlocking {
            component.getDatabase().pendingFirmwareArtifactsDao.insertOne(app.model.PendingFirmwareArtifactsEntity("XC000000000042", "a1", null, 1_800_000_000L))
            component.getDatabase().chargerDataDao2.validateChargers(listOf(app.model.FirmwareArtifacts(4, "a1", "2.0.0", "v2", file.path)))
        }

        val result = run(FOTAUploadFirmwareScenario(peripheral.identifier, "2.0.0", 1_800_000_000L, file, null, "XC000000000042"))

        assertTrue("$result", result is ScenarioResult.Fail && result.context.fota.isOTA4() && fota.image.isEmpty())
    }

    @Test
    fun backgroundDataExchangeBringsTheChargersLedgerAndLogRecordsHome() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000042").apply {
            ledger += "session 1".toByteArray(); logs += listOf("1;100;charge started", "2;200;charge stopped").map { it.toByteArray() }
        }
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger))
        inRange(peripheral)
        component.signInWithTokenFor("XC000000000042", payload = byteArrayOf(7, 7, 7))

        val result = run(SecondaryDataExchangeScenario(peripheral.identifier))

        assertTrue("$result", result is ScenarioResult.Success)
        val db = component.getDatabase()
        assertEquals("session 1", String(runBlocking { db.ledgerFromNfcDao.deleteAllLedgers() }!!.single().sessions!!))
        assertEquals(charger.logs.map { String(it) },
            (runBlocking { db.userSchedulersDao.getAll() } as List<*>).map { String((it as app.model.EncryptedLogsFromNfc).missingSessions!!) })
    }

    @Test
    @OptIn(ExperimentalUnsignedTypes::class)
    fun aLocalInterfaceJobAfterOneTheChargerLeftUnansweredStillGetsItsResult() {
        val li = LocalInterfaceStandIn(NfcChargerStandIn(chargerId = "XC000000000042"))
        val logger = object : com.bravirix.localinterface.Logger {
            override fun d(tag: String, message: String) {}
            override fun e(tag: String, message: String) {}
        }
        val preparer = com.bravirix.localinterface.DataPreparer(logger)
        val jobs = com.bravirix.localinterface.XealJobExecutor(logger, preparer)
        val answering = java.util.concurrent.atomic.AtomicBoolean(false)
        val link = CoroutineScope(Dispatchers.IO)
        // The charger's end of the link, as the BLE transport joins it: downlink packets in, uplink packets back.
        link.launch(start = CoroutineStart.UNDISPATCHED) {
            preparer.writeRequestFlow.collect { packet ->
                val reply = if (answering.get()) li.onDownlinkPacket(packet.toUByteArray().toByteArray()) else emptyList()
                if (reply.isNotEmpty()) launch { kotlinx.coroutines.delay(100); reply.forEach { preparer.onDataReceived(it) } }
            }
        }
        fun job() = com.bravirix.localinterface.XealJob(com.bravirix.localinterface.XealRequest(action = "dpo_config", serialNumber = "XC000000000042"))

        try {
            val start = System.currentTimeMillis()
            // The charger never answers; the request gives up after its own 5 s, before the executor's 10 s.
            val unanswered = runBlocking { runCatching { jobs.execute(job()) } }
            val unansweredFor = System.currentTimeMillis() - start
            answering.set(true)
            val next = job()
            val result = runBlocking { jobs.execute(next) }

            assertTrue("$unanswered", unanswered.isFailure && unansweredFor < 8000)
            assertTrue("$result", result is com.bravirix.localinterface.XealJobResult.Success && result.xealJob === next)
            assertTrue(result!!.isSuccess(next.requests.single()))
        } finally { link.cancel(); runBlocking { jobs.cancel() } }
    }
}
