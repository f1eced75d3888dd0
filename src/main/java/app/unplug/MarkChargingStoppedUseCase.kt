/*
 * Finishes a charging session from the charger's session report. It reads the stored current
 * charging info, turns the report into a session result, saves that result, marks charging as
 * stopped and, when a MAC address is known, starts the secondary data exchange. The base class
 * calls executeAsCoroutineInternal, which returns the saved result. The charging info is read
 * before the stopped state is written, so the MAC address comes from the record as it was before
 * that update.
 */
package app.unplug

import app.model.ChargingSessionResultEntity
import app.model.CurrentChargingInfoEntity
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.service.entities.NFCChargerSessionInfo
import domain.chargingstate.GetCurrentChargingInfoUseCase
import domain.chargingstate.SetChargingSessionResultUseCase
import domain.chargingstate.SetChargingStateInCurrentChargingInfo
import domain.chargingstate.ClearChargingResultUseCase
import logging.EventBus
import logging.LogHelper
import drateren.StartSecondaryDataExchangeUseCase

class MarkChargingStoppedUseCase(
    private val chargingInfoUseCase: GetCurrentChargingInfoUseCase,
    private val chargingStatusUseCase: SetChargingStateInCurrentChargingInfo,
    private val sessionResultUseCase: SetChargingSessionResultUseCase,
    sendChargingEndUseCase: SendChargingEndUseCase,
    private val dataExchangeUseCase: StartSecondaryDataExchangeUseCase,
    private val logger: LogHelper,
    eventBus: EventBus,
    private val chargingStopUseCase: ClearChargingResultUseCase
) : UseCaseCoroutine<ChargingSessionResultEntity, NFCChargerSessionInfo>(eventBus) {

    init {
        // The tag is set once per instance, in the constructor, so every debug line logged below
        // carries it.
        logger.setTag("[MarkChargingStoppedUC]")
    }

    override suspend fun executeAsCoroutineInternal(
        input: NFCChargerSessionInfo
    ): ChargingSessionResultEntity {

        chargingStopUseCase.executeAsCoroutine(Unit, true)
        val chargingInfo: CurrentChargingInfoEntity? = chargingInfoUseCase.executeAsCoroutine(Unit, true)

        logger.debugFormatted("Currently charging info $chargingInfo")

        // The id is fixed at 1, so every session result saved through this method uses the same
        // id.
        val result = ChargingSessionResultEntity(
            isReadySessionResult = true, // a finished session: the home opens the recent-session popup for it
            chargeStartAt = input.chargeStartAt,
            chargeStopAt = input.chargeStopAt,
            result_dT_X_price = input.result_dT_X_price,
            result_consKWh_X_price = input.result_consKWh_X_price,
            resultParkingRate = input.resultParkingRate,
            resultLateFee = input.resultLateFee,
            consumedKWh = input.consumedKWh,
            unpluggedAt = input.unpluggedAt,
            id = 1
        )
        sessionResultUseCase.executeAsCoroutine(result, true)
        logger.debugFormatted("Set session result $result")

        chargingStatusUseCase.executeAsCoroutine(false, true)
        logger.debugFormatted("Updated currently charging to false")

        // When no charging info is stored, or its MAC address is null, the exchange is skipped,
        // but the log line below still runs.
        chargingInfo?.macAddress?.let { dataExchangeUseCase.executeAsCoroutine(it) }
        logger.debugFormatted("Started secondary data exchange scenario.")

        return result
    }
}
