package home

import Bf.O0_2
import analytics.events.AnalyticsEvent
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import charging.ChargingPriceUseCase
import charging.ClearCurrentChargingInfoUseCase
import charging.GetChargingSessionResultUseCase
import charging.GetCurrentChargingInfoUseCase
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
import disposable.Disposable
import app.model.CurrentChargingInfoEntity
import app.events.SingleEventLiveData
import format.formatDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.util2.NetworkConnectionCheck
import app.util2.VibratorHelper
import app.device.scan.ScanController
import scanner.ChargerAdvertisement
import scanner.ChargerBleScanner
import schedule.GetUserScheduleForChargerUseCase
import session.SessionCheckUseCase
import state.ChargingStateStore
import app.scenario.failure.GetChargerUnavailableReasonUseCase
import ui.base.UiText
import usecases.ChargingEventProcessor
import app.unplug.GetConnectableDeviceFiltersUseCase
import usecases.GetPaymentStatusUseCase
import usecases.PaymentResult
import usecases.SessionController
import usecases.UnplugUseCase
import util.formatPrice
import util.logEvent
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BleHomeViewModel(
    private val application: Application,
    private val chargingInfoUseCase: GetCurrentChargingInfoUseCase,
    private val scenarioExecutor: ScenarioExecutor,
    private val dispatchers: AppCoroutineDispatchers,
    private val sessionUseCase: ClearCurrentChargingInfoUseCase,
    private val eventBus: EventBus,
    private val connectableDeviceScanner: ScanController,
    private val logger: LogHelper,
    private val xealBleScanner: ChargerBleScanner,
    private val scheduleRepository: GetUserScheduleForChargerUseCase,
    private val sessionStateUseCase: GetChargingSessionResultUseCase,
    private val paymentUseCase: GetPaymentStatusUseCase,
    private val preferencesHelper: PreferencesHelper,
    private val chargingStateStore: ChargingStateStore,
    private val sessionController: SessionController,
    private val priceUseCase: ChargingPriceUseCase,
    private val devicesUseCase: GetConnectableDeviceFiltersUseCase,
    private val chargingEventProcessor: ChargingEventProcessor,
    private val bleTransport: BleProtocolTransport,
    private val unplugUseCase: UnplugUseCase,
    private val chargingRepository: GetChargerUnavailableReasonUseCase,
    private val sessionCheckUseCase: SessionCheckUseCase,
    private val chargingStateSource: ChargingDao,
    private val nfcService: NfcService,
    private val priceReadCoordinator: PriceReader,
    private val networkConnectionCheckUtil: NetworkConnectionCheck,
    private val bluetoothChecker: VibratorHelper,
) : AndroidViewModel(application) {

    private val uiState = MutableStateFlow(StartChargeBleUiStateModel(StartChargeUiState.TAP_TO_START))
    val publicUiState: StateFlow<StartChargeBleUiStateModel> = uiState
    val priceState = priceReadCoordinator.priceState
    val devicesState = MutableStateFlow<List<DeviceData>>(emptyList())
    val xealDevices: HashMap<String, ChargerAdvertisement> = hashMapOf()
    var scanJob: Job? = null
    private var chargingJob: Job? = null
    private var sessionJob: Job? = null
    private var pricingJob: Job? = null
    private var statusJob: Job? = null
    var disposable: Disposable? = null
    private var started = false
    private val confirmationState = MutableStateFlow<CurrentlyChargingUiState?>(null)

    private val failureEvents = SingleEventLiveData<ScenarioResult.Fail>()

    private val paymentScreenManager by lazy {
        PaymentScreenManager(preferencesHelper)
    }

    private val navigationEvents = SingleEventLiveData<Unit>()

    private val notificationManager by lazy {
        NotificationManagerCompat.from(application)
    }


    private val isChargingLive = MutableLiveData<Boolean>()
    private val isScanningLive = MutableLiveData<Boolean>()
    private val isSessionLive = MutableLiveData<Boolean>()

    init {
        logger.setTag("BLEHomeVM")
        viewModelScope.launch {
            chargingStateSource.observeChargingInfo().collect(StatusEmitter(this@BleHomeViewModel))
        }
    }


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

    fun startObserving() {
        nfcService.setIgnoreTagDiscovery(true)

        pricingJob?.cancel()
        pricingJob = viewModelScope.launch {
            startScanningForConnectableDevices(viewModel = this@BleHomeViewModel)
        }

        statusJob?.cancel()
        statusJob = viewModelScope.launch {
            chargingStateSource.observeChargingInfo().collect { chargingInfo ->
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
            handlePaymentResult()
        }

        priceReadCoordinator.startCollecting(viewModelScope)
    }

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
        if (priceReadCoordinator.refreshing.getAndSet(true)) return
        logEvent(AnalyticsEvent.Charging.StartingToReadPrice(chargerId))
        val priceScenario = GetPriceScenario(
            advertisement.macAddress,
            chargerId
        )

        priceReadCoordinator.scenarioExecutor.execute(priceScenario, false)
    }

    private suspend fun isSessionActive(viewModel: BleHomeViewModel): Boolean {
        return viewModel.sessionStateUseCase.executeAsCoroutine(Unit) != null
    }

    private suspend fun isCharging(viewModel: BleHomeViewModel): Boolean {
        val chargingInfo = viewModel.chargingInfoUseCase.executeAsCoroutine(Unit, true)
        viewModel.emitCurrentlyChargingUiState(chargingInfo)
        return chargingInfo?.isCharging ?: false
    }

    private suspend fun startScanningForConnectableDevices(viewModel: BleHomeViewModel) {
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

        val connectableDevices = viewModel.devicesUseCase.executeAsCoroutine(Unit) ?: return

        viewModel.logger.debugFormatted("start scanning")

        viewModel.connectableDeviceScanner.stop()

        viewModel.xealDevices.clear()

        viewModel.connectableDeviceScanner.startScan(connectableDevices).collect(
            ConnectableDeviceCollector(viewModel)
        )
    }

    private fun startUnplugService(viewModel: BleHomeViewModel) {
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

    private fun stopScanningIfIdle(isSessionOrChargingActive: Boolean) {
        viewModelScope.launch {
            if (!isSessionOrChargingActive) {
                stopScanningIfNotCharging(viewModel = this@BleHomeViewModel)
            }
        }
    }

    private suspend fun stopScanningIfNotCharging(viewModel: BleHomeViewModel) {
        if (viewModel.chargingInfoUseCase.executeAsCoroutine(Unit, true)?.isCharging != true) {
            viewModel.connectableDeviceScanner.stop()
        }
    }

    private fun stopUnplugService(viewModel: BleHomeViewModel) {
        viewModel.logger.debugFormatted("stopUnplugScanningService")
        viewModel.application.stopService(Intent(viewModel.application, UnplugService::class.java))
        viewModel.xealBleScanner.stop()
        viewModel.bleTransport.run {
            if (isConnected() || isConnecting()) {
                viewModel.viewModelScope.launch {
                    disconnect()
                }
            }
        }
    }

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
            uiState.value = StartChargeBleUiStateModel(StartChargeUiState.CURRENTLY_CHARGING, uiState.value.deviceData?.copy())
        } else {
            logger.debugFormatted("Discarding state update, currently showing dismiss session confirmation")
        }

        val context = application
        val renvoTraDescription = if (chrInfo.renvoTraPerKWh == null && chrInfo.renvoTraPerHour == null) {
            null
        } else {
            UiText.DynamicString(
                context.getString(
                    2132018277,
                    if (chrInfo.pricingType == 0) chrInfo.renvoTraPerHour else chrInfo.renvoTraPerKWh
                )
            )
        }
        val renvoTraTitle = if (renvoTraDescription == null) {
            null
        } else {
            UiText.StringResource(2132017703, formatDuration(chrInfo.renvoTraGracePeriod))
        }

        val chargingWindow: UiText = if (schedule?.price == 0.0) {
            UiText.Empty
        } else if (schedule?.price != 0.0 && schedule?.endHour == null) {
            UiText.StringResource(2132018293)
        } else {
            val startHour = schedule?.startHour
            val endHour = schedule?.endHour
            UiText.StringResource(
                2132017751,
                O0_2.r(startHour?.toDouble()!!),
                O0_2.r(endHour?.toDouble()!!)
            )
        }

        val locationName = schedule?.locationName?.let { UiText.DynamicString(it) } ?: UiText.Empty
        val chargerName = schedule?.chargerName?.let { UiText.DynamicString(it) } ?: UiText.Empty

        val rate = schedule?.price ?: 0.0
        val rateText = UiText.DynamicString(
            formatPrice(context, PriceModel(rate, 0, 2132017757), 8) + " (max " +
                context.getString(2132018277, schedule?.maxPrice) + ")"
        )
        val currentCost = UiText.DynamicString(
            formatPrice(context, PriceModel(chrInfo.currentConsKWhXPrice, chrInfo.pricingType), 12)
        )

        val format: DateFormat = SimpleDateFormat("h:mma | MMM d, yyyy", Locale.getDefault())
        val startTime = UiText.DynamicString(
            format.format(Date(chrInfo.startTime)).replace("PM", "pm").replace("AM", "am")
        )

        val sessionFee = if (schedule != null && schedule.sessionFee != 0.0) {
            UiText.StringResource(2132018277, schedule.sessionFee)
        } else {
            UiText.Empty
        }

        confirmationState.value = CurrentlyChargingUiState(
            locationName,
            chargerName,
            rateText,
            chargingWindow,
            startTime,
            currentCost,
            renvoTraTitle,
            renvoTraDescription,
            sessionFee
        )
    }

    suspend fun handlePaymentResult(): Boolean {
        val result = paymentUseCase.executeAsCoroutine(Unit)!!
        val params = Bundle()
        params.putInt("payment_error", result)
        return when (result) {
            PaymentResult.SUCCESS.code -> false
            PaymentResult.LOGGED_OUT.code,
            PaymentResult.NEED_PAY.code,
            PaymentResult.FAILED_PAYMENT_PROCESSING.code -> {
                viewModelScope.launch { eventBus.emit(params) }
                true
            }

            PaymentResult.FAILED_PAYMENT.code -> {
                val failedCount = preferencesHelper.getFailedPaymentCount()
                val amount = NumberFormat.getCurrencyInstance(Locale("en", "US"))
                    .format(
                        Double.fromBits(
                            preferencesHelper.sharedPreferences.getLong(
                                preferencesHelper.failedPaymentAmountKey,
                                0.0.toRawBits()
                            )
                        )
                    )
                params.putInt("failed_payment_count", failedCount)
                params.putString("failed_payment_amount", amount)
                viewModelScope.launch { eventBus.emit(params) }
                true
            }

            else -> false
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    suspend fun isSessionReady(): Boolean {
        val sessionCheck =
            this.sessionCheckUseCase.executeAsCoroutine(Unit, true)
        return sessionCheck == true
    }
}
