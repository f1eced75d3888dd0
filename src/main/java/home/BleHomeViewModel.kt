/*
 * A view model for a BLE home screen that starts charging. It publishes a screen state that moves
 * between tap-to-start, scanning, connecting and currently-charging, plus a separate flow of
 * charging details. startObserving is the entry point: it launches a scan for connectable
 * chargers, a watcher on stored charging info, a payment check, a collector of scenario executor
 * results and the price coordinator's collection. Each launched job is kept in a field and
 * cancelled before it is relaunched, so repeated calls leave one of each running. Most helpers
 * take the view model as a parameter, defaulting to this.
 */
package app.ble.home

import analytics.events.ScreenEventMapper
import app.analytics.AnalyticsDispatcher
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import domain.chargingstate.ClearCurrentChargingInfoUseCase as ChargingPriceUseCase
import domain.chargingstate.ClearCurrentChargingInfoUseCase
import domain.chargingstate.GetChargingSessionResultUseCase
import domain.chargingstate.GetCurrentChargingInfoUseCase
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import com.elmetec.android.xealnfc.domain.models.PriceModel
import com.elmetec.android.xealnfc.domain.useCases.charging.UnplugService
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.nfc.NfcService
import com.elmetec.android.xealnfc.service.scenario.DisconnectTransportScenario
import com.elmetec.android.xealnfc.service.scenario.GetPriceScenario
import logging.EventBus
import logging.LogHelper
import app.data.dao.ChargingDao
import app.config.AppCoroutineDispatchers
import kotlinx.coroutines.DisposableHandle as Disposable
import app.model.CurrentChargingInfoEntity
import app.events.SingleEventLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.util2.NetworkConnectionCheck
import app.util2.VibratorHelper
import app.device.scan.ScanController
import xeal.ble.XealAdvertisement as ChargerAdvertisement
import xeal.ble.XealScanner as ChargerBleScanner
import usecase.charging.GetUserScheduleForChargerEntityUseCase as GetUserScheduleForChargerUseCase
import app.usecase.featureflag.CheckSeePriceBeforeSessionEnabledUseCase as SessionCheckUseCase
import app.scenario.failure.RecordFailureUseCase as ChargingStateStore
import app.scenario.failure.GetChargerUnavailableReasonUseCase
import ui.base.UiText
import app.unplug.ChargingEventProcessor
import app.unplug.GetConnectableDeviceFiltersUseCase
import app.unplug.CheckCanStartChargingUseCase as GetPaymentStatusUseCase
import app.unplug.StartChargingResult as PaymentResult
import app.unplug.SendChargingEndUseCase as SessionController
import app.unplug.StartBleQuickChargeScenarioUseCase as UnplugUseCase
import util.formatPrice
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Members marked internal are visible within the module, and the view model passes itself to
 * helper classes such as StatusEmitter, the result collectors and the error-state updates.
 */
class BleHomeViewModel(
    internal val application: Application,
    internal val chargingInfoUseCase: GetCurrentChargingInfoUseCase,
    internal val scenarioExecutor: ScenarioExecutor,
    internal val dispatchers: AppCoroutineDispatchers,
    internal val sessionUseCase: ClearCurrentChargingInfoUseCase,
    internal val eventBus: EventBus,
    private val connectableDeviceScanner: ScanController,
    internal val logger: LogHelper,
    internal val xealBleScanner: ChargerBleScanner,
    private val scheduleRepository: GetUserScheduleForChargerUseCase,
    private val sessionStateUseCase: GetChargingSessionResultUseCase,
    private val paymentUseCase: GetPaymentStatusUseCase,
    private val preferencesHelper: PreferencesHelper,
    internal val chargingStateStore: ChargingStateStore,
    internal val sessionController: SessionController,
    internal val priceUseCase: ChargingPriceUseCase,
    private val devicesUseCase: GetConnectableDeviceFiltersUseCase,
    private val chargingEventProcessor: ChargingEventProcessor,
    private val bleTransport: BleProtocolTransport,
    private val unplugUseCase: UnplugUseCase,
    internal val chargingRepository: GetChargerUnavailableReasonUseCase,
    private val sessionCheckUseCase: SessionCheckUseCase,
    internal val chargingStateSource: ChargingDao,
    internal val nfcService: NfcService,
    internal val priceReadCoordinator: PriceReader,
    private val networkConnectionCheckUtil: NetworkConnectionCheck,
    private val bluetoothChecker: VibratorHelper,
) : AndroidViewModel(application) {

    // The state is replaced with a new model on each change rather than mutated; publicUiState
    // exposes the same flow read-only.
    internal val uiState = MutableStateFlow(StartChargeBleUiStateModel(StartChargeUiState.TAP_TO_START))
    val publicUiState: StateFlow<StartChargeBleUiStateModel> = uiState
    // This is the coordinator's own flow, so price updates come from PriceReader and not from this
    // class.
    val priceState = priceReadCoordinator.priceState
    val devicesState = MutableStateFlow<List<DeviceData>>(emptyList())
    // Cleared each time a connectable-device scan starts, so entries only come from the current
    // scan.
    val xealDevices: HashMap<String, ChargerAdvertisement> = hashMapOf()
    // Each job handle lets startObserving cancel the previous run before launching again;
    // pricingJob is also read by the idle-scan check.
    var scanJob: Job? = null
    internal var chargingJob: Job? = null
    internal var sessionJob: Job? = null
    private var sessionResultJob: Job? = null
    internal var pricingJob: Job? = null
    internal var statusJob: Job? = null
    var disposable: Disposable? = null
    private var started = false
    // Stays null until charging info with isCharging true has passed through
    // emitCurrentlyChargingUiState.
    private val confirmationState = MutableStateFlow<CurrentlyChargingUiState?>(null)
    val chargingSession: StateFlow<CurrentlyChargingUiState?> get() = confirmationState

    internal val failureEvents = SingleEventLiveData<ScenarioResult.Fail>()

    private val paymentScreenManager by lazy {
        PaymentScreenManager(preferencesHelper)
    }

    internal val navigationEvents = SingleEventLiveData<Unit>()

    /** Asks the screen to show the charging tutorial. */
    internal val showTutorialEvent = Channel<Boolean>(Channel.CONFLATED)

    // Used only to look up active notifications when deciding whether the unplug service is
    // already running.
    private val notificationManager by lazy {
        NotificationManagerCompat.from(application)
    }


    // isScanningLive is posted true while the device list is empty, from the job started with
    // scanning.
    internal val isChargingLive = MutableLiveData<Boolean>()
    internal val isScanningLive = MutableLiveData<Boolean>()
    internal val isSessionLive = MutableLiveData<Boolean>()
    val homeEvent = MutableLiveData<Boolean>()

    // This collection of stored charging info runs for the whole life of the view model,
    // independent of statusJob, which exists only after startObserving.
    init {
        logger.setTag("BLEHomeVM")
        viewModelScope.launch {
            chargingStateSource.observeChargingInfo().collect(StatusEmitter(this@BleHomeViewModel))
        }
    }


    // isCharging also pushes the currently-charging state as a side effect. The session check runs
    // even when charging is found, and scanning is stopped only when neither a charge nor a
    // session is active.
    fun checkForStartState() {
        viewModelScope.launch {
            val isChargingInSession = isCharging(viewModel = this@BleHomeViewModel)

            logger.debugFormatted("checkForStartState charging in session=$isChargingInSession")

            if (isChargingInSession) {
                logger.debugFormatted("Start unplug service due to check for start state")
                startUnplugService(viewModel = this@BleHomeViewModel)
            }

            val isSessionInProgress = isSessionActive(viewModel = this@BleHomeViewModel)

            if (!isChargingInSession && !isSessionInProgress
            ) {
                stopScanningIfIdle(isSessionOrChargingActive = false)
            }
        }
    }

    // Call order matters: the scan job sets SCANNING first, so the later idle checks see the
    // home's own scan and leave it running. sessionResultJob is not cancelled here; it is only
    // relaunched once the previous one has ended.
    fun startObserving() {
        // Nothing in this class sets the flag back to false.
        nfcService.ignoreTagDiscovery = true

        pricingJob?.cancel()
        pricingJob = viewModelScope.launch {
            startScanningForConnectableDevices(viewModel = this@BleHomeViewModel)
        }

        statusJob?.cancel()
        statusJob = viewModelScope.launch {
            chargingStateSource.observeChargingInfo().collect { chargingInfo ->
                // From a charge on (or a ready result of a session that ended before the home saw it charging), the session's result is
                // watched: once ready it opens the recent-session popup (through the main activity's UI events), or the home returns to tap-to-start.
                if (sessionResultJob?.isActive != true && (chargingInfo?.isCharging == true || chargingStateSource.getSessionResult()?.isReadySessionResult == true))
                    // Launched only when no result collector is active, so two charging emissions
                    // in a row start at most one collector.
                    sessionResultJob = viewModelScope.launch { ChargingSessionResultsCollector(this@BleHomeViewModel).collect() }
                // Null info counts as not charging and stops the service; a charging emission
                // starts it, and the notification check keeps repeated emissions from starting it
                // twice.
                if (chargingInfo?.isCharging == true) {
                    startUnplugService(viewModel = this@BleHomeViewModel)
                } else {
                    stopUnplugService(viewModel = this@BleHomeViewModel)
                }
            }
        }

        checkForStartState()

        chargingJob?.cancel()
        chargingJob = viewModelScope.launch {
            // The Boolean result, which tells whether an error state was shown, is not used here.
            handlePaymentResult()
        }

        // The executor's results move the screen on (charge started, start failed) while it is shown.
        sessionJob?.cancel()
        sessionJob = viewModelScope.launch { ScenarioResultsCollector(this@BleHomeViewModel).collect() }

        priceReadCoordinator.startCollecting(viewModelScope)
    }

    // Gates in order: the feature check, an already-read MAC address or a refresh in progress, and
    // then a null charger id. The connectable scan is stopped before the id check, so a null id
    // returns with the scan already stopped.
    suspend fun readPrice(advertisement: ChargerAdvertisement) {
            if (!isSessionReady()) {
                logger.debugFormatted("Skipping reading price")
                return
            }
        logger.debugFormatted("Reading price enabled")
        if (priceReadCoordinator.seenKeys.contains(advertisement.macAddress) || priceReadCoordinator.refreshing.get()) return
        connectableDeviceScanner.stop()
        val chargerId = advertisement.chargerId
        if (chargerId == null) {
            priceReadCoordinator.logger.errorFormatted("Unable to read price before session since charger id is null in the voltix advertisement")
            return
        }
        // getAndSet claims the refreshing flag atomically, so of two callers that both passed the
        // earlier check only one runs the scenario. The flag is not cleared in this method.
        if (priceReadCoordinator.refreshing.getAndSet(true)) return
        AnalyticsDispatcher.onResult(ScreenEventMapper.HomeScreenEvent.StartingToReadPriceEvent(chargerId))
        val priceScenario = GetPriceScenario(
            advertisement.macAddress,
            chargerId
        )

        priceReadCoordinator.scenarioExecutor.execute(priceScenario, false)
    }

    /** Starts the BLE quick charge on the charger the driver stands at, unless the screen has left scanning (payment error, a charge under way). */
    internal suspend fun startQuickCharge(advertisement: ChargerAdvertisement) {
        // Moving to CONNECTING below takes the screen out of SCANNING, so a second call for
        // another advertisement returns here.
        if (uiState.value.uiState != StartChargeUiState.SCANNING) return
        connectableDeviceScanner.stop()
        uiState.value = StartChargeBleUiStateModel(StartChargeUiState.CONNECTING, deviceData = DeviceData(advertisement.macAddress, advertisement.rssi))
        unplugUseCase.executeAsCoroutine(advertisement.macAddress)
    }

    // Any non-null result from the use case counts as an active session.
    private suspend fun isSessionActive(viewModel: BleHomeViewModel): Boolean {
        return viewModel.sessionStateUseCase.executeAsCoroutine(Unit) != null
    }

    // A null charging info yields false; the second use-case argument is passed as true here and
    // in the idle-scan check.
    internal suspend fun isCharging(viewModel: BleHomeViewModel = this): Boolean {
        val chargingInfo = viewModel.chargingInfoUseCase.executeAsCoroutine(Unit, true)
        viewModel.emitCurrentlyChargingUiState(chargingInfo)
        return chargingInfo?.isCharging ?: false
    }

    // Sets SCANNING and restarts the devices watcher only when not already scanning. The transport
    // disconnect scenario then runs on every call. The final collect suspends for as long as the
    // scan flow emits, which keeps pricingJob active while the home is scanning.
    internal suspend fun startScanningForConnectableDevices(viewModel: BleHomeViewModel) {
        viewModel.logger.debugFormatted("startScanningForConnectableDevices")

        if (viewModel.uiState.value.uiState != StartChargeUiState.SCANNING) {
            viewModel.uiState.value =
                StartChargeBleUiStateModel(StartChargeUiState.SCANNING)

            viewModel.scanJob?.cancel()
            viewModel.scanJob = viewModel.viewModelScope.launch {
                viewModel.devicesState.collect { viewModel.isScanningLive.postValue(it.isEmpty()) }
            }
        }

        val scenario = DisconnectTransportScenario(viewModel.bleTransport)
        viewModel.scenarioExecutor.execute(scenario, true)

        // With no device filters it returns before scanning, but the state has already been set to
        // SCANNING.
        val connectableDevices = viewModel.devicesUseCase.executeAsCoroutine(Unit) ?: return

        viewModel.logger.debugFormatted("start scanning")

        // Stopping first keeps an earlier scan from running alongside the new one.
        viewModel.connectableDeviceScanner.stop()

        viewModel.xealDevices.clear()

        viewModel.connectableDeviceScanner.startScan(connectableDevices).collect(
            ConnectableDeviceCollector(viewModel)
        )
    }

    // Starts the service only when no active notification has the unplug service's id, so frequent
    // calls from charging emissions do not start it again.
    internal fun startUnplugService(viewModel: BleHomeViewModel = this) {
        // 42226 is the notification id shown while the unplug service runs
        val unplugServiceNotification = viewModel.notificationManager.activeNotifications
            .firstOrNull { it.id == 42226 }
        if (unplugServiceNotification == null) {
            viewModel.logger.debugFormatted("startUnplugScanningService Service about to start.")
            viewModel.application.startService(Intent(viewModel.application, UnplugService::class.java))
        } else {
            viewModel.logger.debugFormatted("startUnplugScanningService - Service already started, ignoring start.")
        }
    }

    // With isSessionOrChargingActive true the launched coroutine does nothing.
    internal fun stopScanningIfIdle(isSessionOrChargingActive: Boolean = false) {
        viewModelScope.launch {
            if (!isSessionOrChargingActive) {
                stopScanningIfNotCharging(viewModel = this@BleHomeViewModel)
            }
        }
    }

    private suspend fun stopScanningIfNotCharging(viewModel: BleHomeViewModel) {
        // The home's own scan (SCANNING, run by pricingJob) is left on while the home runs it: these idle checks run alongside
        // its start and would end it. Once onStop has cancelled pricingJob, StopAction ends it.
        if (viewModel.chargingInfoUseCase.executeAsCoroutine(Unit, true)?.isCharging != true && (viewModel.uiState.value.uiState != StartChargeUiState.SCANNING || viewModel.pricingJob?.isActive != true)) {
            // For example, with no charge and the state at CONNECTING the scanner stops; with the
            // state at SCANNING and pricingJob still active it keeps running.
            viewModel.connectableDeviceScanner.stop()
        }
    }

    // The service is always stopped. The charger scanner is stopped only outside SCANNING, and the
    // disconnect runs in a new coroutine, so this returns before the link is closed.
    internal fun stopUnplugService(viewModel: BleHomeViewModel = this) {
        viewModel.logger.debugFormatted("stopUnplugScanningService")
        viewModel.application.stopService(Intent(viewModel.application, UnplugService::class.java))
        if (viewModel.uiState.value.uiState != StartChargeUiState.SCANNING) viewModel.xealBleScanner.stop()
        viewModel.bleTransport.run {
            if (isConnected() || isConnecting()) {
                viewModel.viewModelScope.launch {
                    disconnect()
                }
            }
        }
    }

    // Null or non-charging info returns early and leaves both the screen state and
    // confirmationState unchanged. Otherwise the schedule for the charger id is loaded before
    // anything is emitted.
    suspend fun emitCurrentlyChargingUiState(chrInfo: CurrentChargingInfoEntity?) {
        logger.debugFormatted("emitCurrentlyChargingUiState start $chrInfo")
        if (chrInfo == null) return

        val isCurrentlyCharging = chrInfo.isCharging
        logger.debugFormatted("emitCurrentlyChargingUiState chrInfo.isCharging = $isCurrentlyCharging")
        if (!isCurrentlyCharging) return

        logger.debugFormatted("emitCurrentlyChargingUiState About to grab user schedule")
        val schedule = scheduleRepository.executeAsCoroutine(chrInfo.chargerId)
        logger.debugFormatted("emitCurrentlyChargingUiState Schedule at display time: $schedule")

        if (uiState.value.uiState != StartChargeUiState.DISMISS_SESSION_CONFIRMATION) {
            //if the user is presented with a session end confirmation dialog,
            //    we pause updates to the UI state as long as the user is in the confirmation modal
            logger.debugFormatted("emitCurrentlyChargingUiState about to emit currently charging state")
            // Only the device data is kept from the previous state, as a copy.
            uiState.value = StartChargeBleUiStateModel(StartChargeUiState.CURRENTLY_CHARGING, deviceData = uiState.value.deviceData?.copy())
        } else {
            logger.debugFormatted("Discarding state update, currently showing dismiss session confirmation")
        }

        val context = application
        // The idle fee (rate per hour) is shown only when the schedule has one enabled.
        val renvoTraRate = schedule?.renvoTraRate
        val renvoTraDescription = if (schedule?.renvoTraEnabled != true || renvoTraRate == null) {
            UiText.TextValue("")
        } else {
            UiText.TextValue(context.getString(2132018277, renvoTraRate))
        }
        // The title depends on the description: no description means no title. With
        // renvoTraEnabledFrom at 15 the title gets "15 min", and with it null it gets "0 min".
        val renvoTraTitle = if (renvoTraDescription.value.isEmpty()) {
            UiText.EmptyText
        } else {
            UiText.ResourceText(2132017703, "${schedule?.renvoTraEnabledFrom ?: 0} min")
        }

        val locationName = schedule?.locationName?.let { UiText.TextValue(it) } ?: UiText.EmptyText
        val chargerName = schedule?.chargerName?.let { UiText.TextValue(it) } ?: UiText.EmptyText

        val rate = chrInfo.price
        // The text is the formatted rate followed by " (max …)" with the schedule's maxRate.
        val rateText = UiText.TextValue(
            formatPrice(context, PriceModel(rate, chrInfo.unit, 2132017757), 8) + " (max " +
                context.getString(2132018277, schedule?.maxRate) + ")"
        )
        // A missing current cost is shown as a formatted 0.0.
        val currentCost = UiText.TextValue(
            formatPrice(context, PriceModel(chrInfo.currentConsKWhXPrice ?: 0.0, chrInfo.unit), 12)
        )

        // The pattern gives text such as "3:05PM | …", which the replacements turn into "3:05pm".
        // They only match the English markers, so other locales keep their own.
        val format: DateFormat = SimpleDateFormat("h:mma | MMM d, yyyy", Locale.getDefault())
        val startTime = UiText.TextValue(
            format.format(Date(chrInfo.startTime)).replace("PM", "pm").replace("AM", "am")
        )

        // confirmationState is set even while the dismiss-session confirmation holds the screen
        // state, so the details keep updating behind the dialog.
        confirmationState.value = CurrentlyChargingUiState(
            locationName,
            chargerName,
            renvoTraDescription,
            renvoTraTitle,
            startTime,
            rateText,
            null,
            currentCost,
            UiText.EmptyText
        )
    }

    // Returns true when an error state was emitted and false for success or unknown codes. The
    // use-case result must be non-null, because !! throws otherwise. Every error carries the raw
    // code under "payment_error".
    suspend fun handlePaymentResult(): Boolean {
        val result = paymentUseCase.executeAsCoroutine(Unit)!!
        val params = Bundle()
        params.putInt("payment_error", result)
        return when (result) {
            PaymentResult.SUCCESS.code -> false
            PaymentResult.LOGGED_OUT.code,
            PaymentResult.NEED_PAY.code,
            PaymentResult.FAILED_PAYMENT_PROCESSING.code -> {
                EmittedErrorStateUpdate(this, params).run()
                true
            }

            PaymentResult.FAILED_PAYMENT.code -> {
                // With no failure stored the count defaults to 0.
                val failedCount = preferencesHelper.sharedPreferences.getInt("failedPaymentCount", 0)
                // The amount is stored as the raw bits of a Double in a Long preference. The
                // default bits decode to 0.0, shown as "$0.00", and stored bits of 12.5 give
                // "$12.50".
                val amount = NumberFormat.getCurrencyInstance(Locale("en", "US"))
                    .format(
                        Double.fromBits(
                            preferencesHelper.sharedPreferences.getLong(
                                "failedPaymentAmount",
                                0.0.toRawBits()
                            )
                        )
                    )
                params.putInt("failed_payment_count", failedCount)
                params.putString("failed_payment_amount", amount)
                EmittedErrorStateUpdateAlt(this, params).run()
                true
            }

            else -> false
        }
    }

    /** Records the payment error the screen showed, with the text the user saw. */
    internal fun recordFailedPaymentAction(message: String) {
        // Each call launches its own recording coroutine in viewModelScope.
        viewModelScope.launch { RecordErrorFailedPaymentAction(this@BleHomeViewModel, message)() }
    }

    // This one and the next both delegate unchanged, so all three payment errors are recorded the
    // same way.
    internal fun recordNeedPaymentMethod(message: String) = recordFailedPaymentAction(message)

    internal fun recordFailedPaymentContinuation(message: String) = recordFailedPaymentAction(message)

    // Jobs launched in viewModelScope are cancelled by the framework at this point; only the
    // disposable handle needs disposing here.
    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    // Only an explicit true counts; a false or null result skips the price read in readPrice.
    suspend fun isSessionReady(): Boolean {
        val sessionCheck =
            this.sessionCheckUseCase.executeAsCoroutine(Unit, true)
        return sessionCheck == true
    }
}
