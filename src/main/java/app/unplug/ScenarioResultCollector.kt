/*
 * Reacts to each result the scenario executor emits, acting only on StepSuccess values and
 * ignoring overall success and failure. Each completed step is matched by type: the authorisation
 * step records the start of charging through the processor, the data-reading steps enqueue upload
 * work on the processor's scheduler and log analytics events, and the firmware delivery steps log
 * the delivered and pending versions. Every call goes through the processor passed in, so this
 * class holds no state of its own.
 */
package app.unplug

import android.content.Intent
import com.elmetec.android.xealnfc.domain.ChargingService
import logging.plantLoggingTree
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import analytics.events.ScreenEventMapper.EuriDataSavedEvent
import analytics.events.ScreenEventMapper.FotaDeliveredEvent
import analytics.events.ScreenEventMapper.LedgersSavedEvent
import analytics.events.ScreenEventMapper.LogsSavedEvent
import kotlinx.coroutines.flow.FlowCollector

class ScenarioResultCollector(private val processor: ChargingEventProcessor):
    FlowCollector<ScenarioResult>
{
    override suspend fun emit(value: ScenarioResult) {
        when (value) {
            is ScenarioResult.Success -> {}
            is ScenarioResult.Fail -> {}

            is ScenarioResult.StepSuccess -> with(processor) {
                when (value.step) {
                    ServiceStep.SetAuth -> {
                        // Test scenarios also pass authorisation, but they must not create a
                        // charging session, so they leave the with block early.
                        if (value.scenario is ChargerTestingScenario) return@with

                        saveStartChargingStatus(value.context)
                    }
                    ServiceStep.StartCharging -> {
                        saveStartChargingStatus(value.context) // an NFC start has no SetAuth step: it is recorded here
                        // A charge started over NFC on firmware 0.10.0 or later: the charging service follows the session to
                        // its stop (it records the result, shows the end dialog and reports the end).
                        if (value.context.fwVersion.supportsEUIR) dataStore.startService(Intent(dataStore, ChargingService::class.java))
                    }
                    ServiceStep.GetEnergyUsageMissingLogsData -> {
                        chargingSession.enqueueEuirDataWork()
                        plantLoggingTree(EuriDataSavedEvent())
                    }
                    ServiceStep.ReadMemfaultData -> {
                        chargingSession.enqueueMemfaultDataWork()
                    }

                    ServiceStep.GetLogRecordsEncryptedForServer -> {
                        chargingSession.enqueueEncryptedLogsWork()
                        // The event carries the number of encrypted log records in the context,
                        // for example 12 records gives LogsSavedEvent(12).
                        plantLoggingTree(LogsSavedEvent(value.context.encryptedLogs.size))
                    }
                    ServiceStep.XealOTA5 -> {
                        // After this step the delivered version comes from the firmware the
                        // charger reports, whereas XealOTA4 below reads it from the fota state. In
                        // both cases a missing pending name is logged as "unknown".
                        val delivered = value.context.fwVersion.versionString
                        val chargerId = value.context.chargerId
                        val pending = value.context.fota.pendingFirmwareVersionName ?: "unknown"
                        plantLoggingTree(FotaDeliveredEvent(chargerId, delivered, pending))
                    }
                    ServiceStep.XealOTA4 -> {
                        val delivered = value.context.fota.firmwareVersionName
                        val chargerId = value.context.chargerId
                        val pending = value.context.fota.pendingFirmwareVersionName ?: "unknown"
                        plantLoggingTree(FotaDeliveredEvent(chargerId, delivered, pending))
                    }
                    ServiceStep.GetLedgerMissedHistoryRecords -> {
                        chargingSession.enqueueLedgersWork()
                        // The ledger event carries the history record count from the context, and
                        // the user tokens are then refreshed with the processor's scope.
                        plantLoggingTree(LedgersSavedEvent(value.context.ledgerHistoryRecCount))

                        logger.debugFormatted("Fetching user tokens so that the payment failed flag in app can be updated via backend after the most recent ledger delivery.")
                        tokenUseCase.execute(Unit, scope, false)
                    }
                    else -> {}
                }
            }
        }
    }
}
