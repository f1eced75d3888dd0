/*
 * Runs a Bluetooth LE scan with the Kable Scanner in a coroutine on the IO dispatcher, and
 * publishes its state through a StateFlow and each parsed advertisement through a SharedFlow.
 * startScan cancels any earlier scan job and launches a new one, unless the same filter list is
 * already being scanned. stop clears the stored filters, cancels the job and sets the state to
 * Idle. Each call to startScan that launches a scan is counted, and the count is reset 30 seconds
 * after the latest such call.
 */
package xeal.ble

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import app.analytics.AnalyticsDispatcher
import app.config.AppCoroutineDispatchers
import com.juul.kable.Scanner
import com.elmetec.android.xealnfc.service.tlv.toASCIIString
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import logging.LogHelper

class BleScanner(private val logger: LogHelper, appDispatchers: AppCoroutineDispatchers) :
        XealScanner {

    /**
     * Holds the last started filter list, compared with == so the lists are equal element by
     * element; it is null after stop.
     */
    private var filters: ArrayList<ScanFilter>? = null
    private var scanJob: Job? = null
    private val statusFlow = MutableStateFlow<ScanStatus>(ScanStatus.Idle)

    override val status = statusFlow.asStateFlow()

    /**
     * With replay 0, new subscribers see only later results; up to 7 results are buffered for slow
     * collectors, after which emit suspends the scan's collect.
     */
    private val resultFlow = MutableSharedFlow<XealAdvertisement>(
            0,
            7,
    )

    override val results = resultFlow.asSharedFlow()

    /**
     * The SupervisorJob means a scan job that fails or is cancelled does not cancel the scope, so
     * later calls can still launch here.
     */
    private val scope = CoroutineScope(SupervisorJob() + appDispatchers.io)

    init {
        logger.setTag("[BLEScanner]")
    }

    val scanCounter: AtomicInteger = AtomicInteger(0)
    override fun startScan(config: Config) {
        // A scan is skipped only when the new filter list equals the current one and that scan is
        // still running; stop() clears it so the same filters can start again.
        if (filters == config.filters && scanJob?.isActive == true) {
            logger.debugFormatted("Scanning already started with filter list ${config.filters}")
            return
        }
        filters = config.filters

        scanJob?.cancel()

        scanJob = scope.launch {
            var scanMode = config.scanMode
            logger.debugFormatted("START bt scanning with scanMode $scanMode")

            val scanSettingsBuilder = ScanSettings.Builder()
                    .setScanMode(scanMode)
                    .setReportDelay(0)
            val scanRequest = Scanner {
                scanSettings = scanSettingsBuilder.build()
            }

            statusFlow.value = ScanStatus.Scanning
            // Upstream errors are turned into a Failed status, after which the flow completes
            // normally.
            scanRequest.advertisements.catch { exception ->
                        statusFlow.value = ScanStatus.Failed(exception.message ?: "Unknown error")
                        logger.errorFormatted("Caught error $exception")
                    }.onCompletion { cause: Throwable? ->
                        logger.debugFormatted("onCompletion $cause")
                        // A completion after catch has a null cause, so the Failed check keeps the
                        // error status instead of overwriting it with Idle.
                        if ((cause == null || cause is CancellationException) && statusFlow.value !is ScanStatus.Failed) {
                            statusFlow.value = ScanStatus.Idle
                        }
                    }.collect { scanResult ->
                        logger.debugFormatted("FOUND DEVICE $scanResult")
                        var xealProtocolType: Byte? = null
                        var chargerAvailability: Byte? = null
                        var chargerId: String? = null
                        val manufacturerData = scanResult.manufacturerData?.data
                        // Only exactly 16 bytes are parsed: byte 0 is the protocol type, byte 1
                        // the availability and bytes 2 to 15 the id; for example "AB12" plus ten
                        // zero bytes gives "AB12", because only trailing zeros are dropped.
                        if(manufacturerData != null && manufacturerData.size == 16){
                            xealProtocolType = manufacturerData[0]
                            chargerAvailability = manufacturerData[1]
                            // The charger id is zero padded at the end
                            chargerId = manufacturerData.copyOfRange(2, manufacturerData.size).dropLastWhile { it == '\u0000'.code.toByte() }.toByteArray().toASCIIString()
                        }
                        resultFlow.emit(XealAdvertisement(macAddress = scanResult.address, rssi = scanResult.rssi, xealProtocolType = xealProtocolType, chargerAvailability = chargerAvailability, chargerId = chargerId))
                    }
        }
        scanCounter.incrementAndGet()
        logger.debugFormatted("Scan counter " + scanCounter.get())


        // For example, the sixth start within the window logs a warning with count 6, and each
        // further start logs another.
        if (scanCounter.get() > 5) {
            AnalyticsDispatcher
                    .onMessage("Warning - app over scanning " + scanCounter.get())
        }

            // Reset the scan counter 30 seconds after the last scan start
            overscanJob?.cancel()
            // Each start restarts this delay, so the counter resets only after 30 seconds with no
            // new scan.
            overscanJob = overscanScope.launch  {
                delay(30000)
                scanCounter.set(0)
            }

    }

    private var overscanJob: Job? = null
    private val overscanScope = CoroutineScope(SupervisorJob() + appDispatchers.io)


    /**
     * Clearing the filters lets a following startScan with the same list launch a fresh scan.
     */
    override fun stop() {
        filters = null
        logger.debugFormatted("STOP")

        scanJob?.cancel()
        statusFlow.value = ScanStatus.Idle
    }
}
