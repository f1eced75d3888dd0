/*
 * Holds the mutable state that the steps of one service scenario share: the transport in use, the
 * charger's identity and firmware, log and ledger counters, user schedule and token payloads, and
 * charger-testing values. Steps read and write its public properties directly. The class itself
 * only derives flags from chargerId and fwVersion, formats payloads as Base64 and sends timing
 * analytics. transportManager, asyncTransport and operationStartTime are lateinit and throw if
 * read before they are assigned. isOperationStarted and toString check that first, but
 * sendAnalytics reads asyncTransport once a start time exists.
 */
package com.elmetec.android.xealnfc.service.context

import analytics.events.ScreenEventMapper
import android.util.Base64
import app.model.EncryptedLogsFromNfc
import app.model.UserScheduleForChargerEntity
import app.model.UserTokenForChargerEntity
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.ble.BleTransport
import com.elmetec.android.xealnfc.service.entities.ChargerTestingMode
import com.elmetec.android.xealnfc.service.entities.NFCChargerSessionInfo
import com.elmetec.android.xealnfc.service.entities.ServiceFWVersionInfo
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import com.elmetec.android.xealnfc.service.entities.ServiceInitialSetupDataResponse
import com.elmetec.android.xealnfc.service.entities.ServiceLogRecordsPlainInfo
import com.elmetec.android.xealnfc.service.entities.ServiceStatusOfEVSEConnection
import com.elmetec.android.xealnfc.service.entities.ServiceWorkMode
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import com.elmetec.android.xealnfc.service.transport.AsyncTransport
import com.elmetec.android.xealnfc.service.transport.TransportManager
import java.io.Serializable
import kotlin.math.round
import kotlin.time.TimeMark

/**
 * Shared context object of a service scenario.
 *
 * It keeps:
 *  - the active scenario
 *  - the active [TransportManager]
 *  - the active [AsyncTransport]
 *  - the currently selected [ServiceWorkMode]
 *  - last successful steps / responses
 *  - temporary values needed by multi-step flows like charger testing
 */
@OptIn(ExperimentalUnsignedTypes::class)
open class DefaultScenarioContext(override val scenario: ServiceScenario) : ServiceScenarioContext, Serializable {

    lateinit var transportManager: TransportManager
    /** Currently active communication channel. */
    lateinit var asyncTransport: AsyncTransport
    var mode: ServiceWorkMode = ServiceWorkMode.USER

    /**
     * A flag indicating whether the operation screen dedicated to NFC (waiting for a tap)
     * should be displayed.
     */
    var needShowNfcScreen: Boolean = true

    var macAddress: String = "N/A"
    var chargerId: String = "N/A"

    /**
     * Case-insensitive substring test. "XEALNIFT-01" lowercases to contain "xealnift", so it gives
     * true, while the default "N/A" makes both this and isRaven false.
     */
    val isNift: Boolean
        get() = chargerId.lowercase().contains("xealnift")

    val isRaven: Boolean
        get() = chargerId.lowercase().contains("xealrvn")

    var fwVersion: ServiceFWVersionInfo = ServiceFWVersionInfo()
    var serviceInfo: ServiceInfo = ServiceInfo()

    var chargerSessionInfo: NFCChargerSessionInfo = NFCChargerSessionInfo()

    var csoTokenId: String = ""

    var selectedLocationId: String = ""

    var dpo: DpoContext = DpoContext()

    var countOfLogs = 200
    var chunkStepSize: Int = 64
    var ledgerHistoryRecCount: Int = 2

    var logRecords: MutableList<ServiceLogRecordsPlainInfo> = mutableListOf<ServiceLogRecordsPlainInfo>()
    var encryptedLogs: MutableList<EncryptedLogsFromNfc> = mutableListOf<EncryptedLogsFromNfc>()
    var logLastLogRecordedSequenceNumber: Int = 0
    var chargeAvailable: Boolean = false
    var ledgerLastRecordSeqNum: Int = 0
    var euirLastRecordSeqNum: Int = 0
    var evseConnectionStatus: ServiceStatusOfEVSEConnection = ServiceStatusOfEVSEConnection()
    var initialPassword: String = ""
    var serverPublicKey: UByteArray = ubyteArrayOf()
    var initialSetupDataResponse: ServiceInitialSetupDataResponse = ServiceInitialSetupDataResponse()
    var speedOptionsAvailableForCharger: Boolean = false
    var csoBoostAvailable: Boolean = false
    var euirCountOfLogs: Int = 150

    var userScheduleForChargerEntity: UserScheduleForChargerEntity? = null
    /**
     * Null when there is no entity or its schedule is null. Otherwise the bytes are encoded with
     * flags 0, which is Base64.DEFAULT.
     */
    val userScheduleForChargerAsString: String?
        get() = userScheduleForChargerEntity?.schedule?.let {
            Base64.encodeToString(it, 0)
        }

    /**
     * Same null handling and encoding as the schedule, applied to the token payload.
     */
    val userTokenForChargerAsString: String?
        get() = userTokenForChargerEntity?.payload?.let {
            Base64.encodeToString(it, 0)
        }

    var userTokenForChargerEntity: UserTokenForChargerEntity? = null

    var filePath: String? = null

    var unit: Int = 0

    var price: Double = 0.0

    val successResponses = mutableListOf<TLVWithResponse>()

    val executedSteps = mutableListOf<ServiceStep>()

    /**
     * Assigning this marks the operation as started. Until then sendAnalytics does nothing.
     */
    lateinit var operationStartTime: TimeMark

    var isChargerTesting: Boolean = false

    var chargerTestingMode: ChargerTestingMode = ChargerTestingMode.StartModeFlow
    var chargerTestingPayload: UByteArray = ubyteArrayOf()

    val isOperationStarted: Boolean
        get() = this::operationStartTime.isInitialized

    /**
     * Reports the time elapsed since operationStartTime together with the firmware version string.
     * The debug line also reads asyncTransport, so that must be set whenever a start time is.
     */
    fun sendAnalytics(event: String, debugLog: (String) -> Unit, isBandRound: Boolean = true) {
        if (this.isOperationStarted) {
            val delayMS: Long = operationStartTime.elapsedNow().inWholeMilliseconds
            val delay: Float = delayMS.toFloat()
            // Converts milliseconds to seconds rounded to one decimal. For 1234 ms, 1234/100 =
            // 12.34, which rounds to 12 and divided by 10 gives 1.2. Without banding, the raw
            // millisecond value is sent instead.
            val rounded: Float = round(delay / 100.0f) / 10.0f
            debugLog("sendAnalytics event:$event, delay=$delayMS, rounded=$rounded, transport=${if (asyncTransport is BleTransport) "BLE" else "NFC"}")
            AnalyticsDispatcher.onResult(
                ScreenEventMapper.TimeToActivateEvent(
                    event,
                    if (isBandRound) rounded else delay,
                    this.fwVersion.versionString
                )
            )
        }
    }

    /**
     * True only for Nift chargers on firmware 5.2 or newer. For example, 5.1 gives false, while
     * 5.2 and 6.0 give true.
     */
    fun supportsMemfault(): Boolean =
        this.isNift && (fwVersion.fmwMajor > 5 || (fwVersion.fmwMajor == 5 && fwVersion.fmwMinor >= 2))

    var fota: FOTAContext = FOTAContext()

    var autoUploadLogs: Boolean = true


    override fun toString(): String {
        // Guards the lateinit check so that logging works before any transport is chosen.
        val transportName = if (this::asyncTransport.isInitialized) {
            when (asyncTransport) {
                is BleTransport -> "BLE"
                else -> "NFC"
            }
        } else {
            "N/A"
        }

        return buildString {
            appendLine()
            appendLine("Mode: $mode, ")
            appendLine("MAC: $macAddress, ")
            appendLine("ChargerId: $chargerId, ")
            appendLine("FW version: $fwVersion, ")
            appendLine("Current transport: $transportName")

            // Lists the steps in the order they were added to executedSteps.
            appendLine("Executed steps: ${executedSteps.joinToString { it.toString() }}")
        }

    }
}
