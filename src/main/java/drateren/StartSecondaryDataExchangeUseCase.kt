package drateren

import app.config.FeatureFlag
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.scenario.SecondaryDataExchangeScenario
import domain.AccountRepository
import domain.SettingsRepository
import logging.EventBus

/**
 * Builds a secondary data exchange scenario from the stored account and two feature flags, and
 * hands it to the scenario executor.
 */
class StartSecondaryDataExchangeUseCase(
    private val repository: AccountRepository,
    private val preferences: SettingsRepository,
    private val scenarioExecutor: ScenarioExecutor,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, String>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: String) {
        // The !! throws if no account config is stored, so this use case requires a signed-in
        // account before it runs.
        val conf = repository.executeAsCoroutine(Unit)!!
        // A flag that is unset reads as false rather than failing the exchange.
        val isMemfaultEnabled = preferences.executeAsCoroutine(FeatureFlag.IS_MEMFAULT_ENABLED)?: false
        val isDriverOtaFiveEnabled = preferences.executeAsCoroutine(FeatureFlag.IS_DRIVER_OTA_FIVE_ENABLED)?: false
        val scenario = SecondaryDataExchangeScenario(params,conf.deviceId,conf.deviceSecret,conf.auth,isMemfaultEnabled,isDriverOtaFiveEnabled)
        scenarioExecutor.execute(scenario,true)
    }
}
