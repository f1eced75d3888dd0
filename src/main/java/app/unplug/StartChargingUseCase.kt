/*
 * Asks the repository for a charging start result code. It runs TryStartChargeScenario only when
 * that code equals ChargingResultCode.SUCCESS.code, and returns the code in every case.
 */
package app.unplug

import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario
import logging.EventBus

class StartChargingUseCase(
    private val chargingStartRepository: CheckCanStartChargingUseCase,
    private val scenarioExecutor: ScenarioExecutor,
    eventBus: EventBus
) :
    UseCaseCoroutine<Int, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(internalObj: Unit): Int {
        val result = chargingStartRepository.executeAsCoroutine(Unit, true)
        if (result == StartChargingResult.SUCCESS.code) {
            scenarioExecutor.execute(TryStartChargeScenario(), true)
        }
        // A null code skips the scenario and then throws NullPointerException here.
        return result!!
    }

}
