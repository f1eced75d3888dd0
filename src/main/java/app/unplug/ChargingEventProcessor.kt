/*
 * Turns the charger scenario's step results and the BLE unplug notifications into local session
 * records, queued work and backend calls. Construction starts two coroutines on one shared IO
 * scope: one feeds the executor's result flow into ScenarioResultCollector, and the other feeds
 * unplug byte arrays into UnplugEventCollector. Both collectors do their handling inside this
 * processor through its injected use cases, logger and scope, so these dependencies are the state
 * they share.
 */
package app.unplug

import app.di3.BaseApplication
import app.config.AppCoroutineDispatchers
import app.data.dao.ChargingDao
import domain.chargingstate.GetCurrentChargingInfoUseCase
import domain.chargingstate.SetCurrentChargingInfoUseCase
import app.model.CurrentChargingInfoEntity
import app.scenario.failure.RecordFailureUseCase
import app.scheduling.WorkScheduler
import usecases.UpdateAllUserTokensUseCase
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.LogHelper

/**
 *
 * - Listen to scenario steps
 *      Start charging -> store status, save to local db, send to backend
 *      Data read from charger -> enqueue work; store analytics
 *
 * - Collect unplug messages
 *      Update local db; notify UI; call backend
 */

class ChargingEventProcessor @Inject constructor(
    val dataStore: BaseApplication,
    private val scenarioExecutor: ScenarioExecutor,
    private val dispatcherProvider: AppCoroutineDispatchers,
    val chargingSession: WorkScheduler,
    val statusUseCase: GetCurrentChargingInfoUseCase,
    val bleTransport: BleProtocolTransport,
    val sessionInfoUseCase: MarkChargingStoppedUseCase,
    private val startRecordUseCase: SetCurrentChargingInfoUseCase,
    val notificationHelper: ChargingSessionEndNotificationHelper,
    val errorReporter: RecordFailureUseCase,
    val tapUseCase: SendChargingEndUseCase,
    private val chargingStatusUseCase: SendChargingStartUseCase,
    val tokenUseCase: UpdateAllUserTokensUseCase,
    val consumedKwhUpdater: ChargingDao,
    val logger: LogHelper,
) : ChargingSessionMarker {
    /**
     * Created lazily on first access, which happens in init. The collectors also launch the
     * asynchronous charging-end call on this scope and pass it to the token refresh.
     */
    val scope by lazy { CoroutineScope(Dispatchers.IO) }

    init {
        // The tag is set before either collector is launched, so every log line they write carries
        // it.
        logger.setTag("[ChargingEventProcessor]")

        scope.launch {
            scenarioExecutor.result.collect(ScenarioResultCollector(this@ChargingEventProcessor))
        }

        scope.launch {
            bleTransport
                .unplugEvent.flowOn(dispatcherProvider.io)
                .collect(UnplugEventCollector(this@ChargingEventProcessor))
        }
    }

    /**
     * Builds the session record from the scenario context and stamps the start with the phone's
     * current time. UnplugEventCollector later compares this startTime with the start time the
     * charger reports.
     */
    suspend fun saveStartChargingStatus(context: DefaultScenarioContext) {
        try {
            val entity = CurrentChargingInfoEntity(
                isCharging = true,
                chargerId = context.chargerId,
                startTime = System.currentTimeMillis(),
                unit = context.unit,
                price = context.price,
                macAddress = context.macAddress,
                supportsBLE = context.fwVersion.supportsBLE,
                supportsEUIR = context.fwVersion.supportsEUIR,
                supportsStopViaBLE = context.fwVersion.supportsCSOAndStopViaBLE,
            )

            // The local record is saved first. If that throws, the backend call below is skipped
            // and only the catch logs the error, so the exception never reaches the caller.
            startRecordUseCase.executeAsCoroutine(entity)
            chargingStatusUseCase.executeAsCoroutine(Unit, true)
        } catch (e: Exception) {
            logger.errorFormatted("Error saving or sending start charge status to backend. ${e.message}")
        }
    }
}
