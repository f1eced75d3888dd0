/*
 * Handles each unplug notification received over BLE and decides whether it ends, updates or
 * contradicts the charging session stored locally. A notification is dropped unless a session
 * record exists and its MAC address equals the connected peripheral's. The payload is then parsed
 * into session info, and one of three paths follows. If the session has finished and its start
 * time matches, the session is ended locally, the unplug service is stopped, a notification may be
 * shown and the backend is told. If the session is still running, consumed energy is updated. If
 * it has finished but the start time does not match, a failure is recorded.
 */
package app.unplug

import android.content.Intent
import logging.plantLoggingTree
import com.elmetec.android.xealnfc.domain.useCases.charging.UnplugService
import com.elmetec.android.xealnfc.service.entities.NFCChargerSessionInfo
import com.elmetec.android.xealnfc.service.tlv.toHexString
import analytics.events.ScreenEventMapper.HomeScreenEvent.UnplugToEndNotifyEvent
import app.scenario.failure.RecordFailureUseCase
import app.events.EventHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class UnplugEventCollector(private val processor: ChargingEventProcessor):
    FlowCollector<UByteArray>
{
    override suspend fun emit(value: UByteArray) {
        handleUnplugEvent(value)
    }

    private suspend fun handleUnplugEvent(value: UByteArray) = with(processor) {
        /*
        - Check if current charging status is in charging session
        - Check if macAddress matches current peripheral
        - Parse and check if charge start time lines up with the entity stored
        - Check if charging is actually complete -> inSession == false
        - Save usage to DB and charging status end
        - Notify UI
        */

        logger.debugFormatted(
            "Collected unplug event = ${value.toHexString()}"
        )

        // Check if in session
        val statusEntity =
            statusUseCase.executeAsCoroutine(Unit, true) ?: return@with

        // Check if macAddress matches
        val currentAddress = bleTransport.peripheral?.identifier
        // A null peripheral gives a null address, so the event is dropped unless the stored
        // address is also null.
        if (statusEntity.macAddress != currentAddress) {
            return@with
        }

        // Parse
        val bytes = value.copyOfRange(2, value.size)
        val info = NFCChargerSessionInfo.from(bytes)
        logger.debugFormatted("Collected unplug event. Parsed chargerSessionInfo = $info")

        // The charger's start and the stored phone-side start may differ by at most 120_500. With
        // startTime 1_000_000, a chargeStartAt of 1_100_000 (difference 100_000) ends the session,
        // while 1_130_000 (difference 130_000) falls through to the failure branch.
        if (!info.inSession && abs(info.chargeStartAt - statusEntity.startTime) <= 120_500L) {
            plantLoggingTree(UnplugToEndNotifyEvent(statusEntity.chargerId))

            logger.debugFormatted("Collected unplug event within the expected time range.")

            // Marks the session stopped locally and returns the entity used for the notification.
            // A null result means no notification job is created.
            val entity = sessionInfoUseCase.executeAsCoroutine(info)
            logger.debugFormatted("Marked session stopped completed in local DB.")

            // The service is stopped before the backend is contacted, so it stops whether or not
            // that call succeeds.
            dataStore.stopService(Intent(dataStore, UnplugService::class.java))
            logger.debugFormatted("Stopped unplug service.")

            // Note for potential bug: if the backend fails, user can still receive the notification
            if (!EventHelper.isEnabled(dataStore)) {
                logger.debugFormatted("App is not in the foreground, show a notification.")
                entity?.let {
                    // The notification job is created on the helper's IO dispatcher, and only when
                    // the app is not in the foreground.
                    withContext(notificationHelper.appCoroutineDispatchers.io) {
                        ChargingEndNotificationJob(notificationHelper, entity, energyKwh = null, request = statusEntity).execute()
                    }
                }
            }

            // The backend call is launched on the processor's scope, so this emit returns without
            // waiting for it.
            sendChargingEndAsync()
        } else if (info.inSession) {
            try {
                // While charging continues, each notification writes the consumed kWh and the two
                // price results to the DB. A DB error is logged and does not stop collection.
                consumedKwhUpdater.updateChargingUsage(
                    info.consumedKWh,
                    info.result_dT_X_price, info.result_consKWh_X_price
                )
            } catch (e: Exception) {
                logger.errorFormatted("Error updating consumed kwh in DB ${e.message}")
            }
        } else {
            logger.debugFormatted("Collected unplug event outside the expected time range.")

            // The failure record includes the absolute start-time difference, for example 130000
            // in the case above.
            errorReporter.executeAsCoroutine(
                RecordFailureUseCase.Params(
                    "Unplug To End Failed", "",
                    "App received unplug notification, when in a session, " +
                        "with a start time difference too large. Difference=${
                            abs(info.chargeStartAt - statusEntity.startTime)
                        }"
                ),
                true
            )
        }
    }

    /**
     * A backend failure here is only logged; the local session has already been marked stopped.
     */
    private fun sendChargingEndAsync() = with(processor) {
        scope.launch {
            try {
                tapUseCase.executeAsCoroutine("Tap", true)
                logger.debugFormatted("Async sent charging end to backend.")
            } catch (e: Exception) {
                logger.errorFormatted("Unable to async send charging end to backend.")
            }
        }
    }
}
