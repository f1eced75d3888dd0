package renvotra

import app.config.AppCoroutineDispatchers
import app.powerconfig.UseCaseCoroutine
import app.model.ChargingSessionResultEntity
import app.model.CurrentChargingInfoEntity
import app.model.UserScheduleForChargerEntity
import logging.EventBus
import logging.LogHelper

/**
 * After a session, we must determine the session fee.
 *
 *
 * No fee applies while the session is shorter than the grace period or when the energy fee is $0.
 */
class CalculateSessionFeeUseCase(
    private val logger: LogHelper,
    eventBus: EventBus,
    appCoroutineDispatchers: AppCoroutineDispatchers,
) : UseCaseCoroutine<Double, CalculateSessionFeeUseCase.Params>(
    eventBus = eventBus,
) {

    init {
        logger.setTag("[CalculateSessionFeeUC]")
    }

    override suspend fun executeAsCoroutineInternal(params: Params): Double {
        val schedule = params.schedule
        val sessionResult = params.chargingSessionResultEntity
        // Duration runs from charge start to unplug, in whole seconds truncated by the division.
        val sessionDurationInSeconds = (sessionResult.unpluggedAt - sessionResult.chargeStartAt).div(1000)
        logger.debugFormatted("sessionDurationInSeconds= $sessionDurationInSeconds vs sessionFeeGracePeriod = ${schedule.maxRate}")
        // maxRate is compared with the duration as the grace period in seconds, and minRate is
        // returned as the flat fee.
        return if (sessionDurationInSeconds < schedule.maxRate) {
            0.0 // no fee applied since we are within the fee grace period
        } else {
            // Unit 0 picks resultDtXPrice, any other unit picks resultConsKWhXPrice; a missing
            // price counts as 0.
            val energyFee = if (params.currentChargingInfoEntity.unit == 0) sessionResult?.result_dT_X_price ?: 0.0 else sessionResult?.result_consKWh_X_price ?: 0.0
            // A zero energy fee means no session fee is charged.
            if (energyFee == .0) {
                logger.debugFormatted("Energy fee must be greater than \$0.00")
                0.0
            } else {
                val rate = schedule.minRate
                logger.debugFormatted("session fee: $rate")
                rate
            }
        }
    }

    data class Params constructor(
        val schedule: UserScheduleForChargerEntity,
        val currentChargingInfoEntity: CurrentChargingInfoEntity,
        val chargingSessionResultEntity: ChargingSessionResultEntity,
    )

}
