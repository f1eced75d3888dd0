/*
 * Starts a secondary data exchange: it loads the remote configuration, reads two feature flags and
 * hands a scenario built from these and the given string to the scenario executor.
 */
package drateren

import app.config.FeatureFlag
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import app.usecase.featureflag.GetSecondaryDataExchangeRemoteConfigUseCase
import app.usecase.featureflag.CheckFeatureEnabledUseCase
import logging.EventBus

class StartSecondaryDataExchangeUseCase(
    private val repository: GetSecondaryDataExchangeRemoteConfigUseCase,
    private val preferences: CheckFeatureEnabledUseCase,
    private val scenarioExecutor: ScenarioExecutor,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, String>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: String) {
        val conf = repository.executeAsCoroutine(Unit)!!
        // A flag that comes back null counts as off, so an unset flag never enables its feature.
        val isMemfaultEnabled = preferences.executeAsCoroutine(FeatureFlag.IS_MEMFAULT_ENABLED)?: false
        val isDriverOtaFiveEnabled = preferences.executeAsCoroutine(FeatureFlag.IS_DRIVER_OTA_FIVE_ENABLED)?: false
        // The params string goes first, then the three counts from the remote config, then the two
        // flags.
        val scenario = SecondaryDataExchangeScenario(params,conf.logCount,conf.euirCount,conf.countOfLedgerHistoryRec,isMemfaultEnabled,isDriverOtaFiveEnabled)
        scenarioExecutor.execute(scenario,true)
    }
}
