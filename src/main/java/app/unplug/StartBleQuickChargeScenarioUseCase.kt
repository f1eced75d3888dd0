/*
 * Builds and runs the BLE quick charge scenario for one charger MAC address. It reads three
 * feature flags, each treated as false when the repository returns null. It also reads the BLE
 * config. All of these are passed with the address into TryStartBleQuickChargeScenario, which the
 * scenario executor then runs.
 */
package app.unplug

import app.powerconfig.UseCaseCoroutine
import app.config.FeatureFlag
import app.usecase.featureflag.GetSecondaryDataExchangeRemoteConfigUseCase
import app.usecase.featureflag.CheckFeatureEnabledUseCase
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import logging.EventBus
import usecases.CheckIsAdminUserUseCase

class StartBleQuickChargeScenarioUseCase(
    private val bleConfigRepository: GetSecondaryDataExchangeRemoteConfigUseCase,
    private val featureFlagUseCase: CheckFeatureEnabledUseCase,
    checkIsAdminUserUseCase: CheckIsAdminUserUseCase,
    private val scenarioExecutor: ScenarioExecutor,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, String>(eventBus) {

    override suspend fun executeAsCoroutineInternal(macAddress: String) {
        // This value is read from the IS_MEMFAULT_ENABLED flag and is passed as the fourth
        // scenario argument.
        val isOtaTwoEnabled = featureFlagUseCase.executeAsCoroutine(
            FeatureFlag.IS_MEMFAULT_ENABLED
        ) ?: false

        val isOtaFiveEnabled = featureFlagUseCase.executeAsCoroutine(
            FeatureFlag.IS_DRIVER_OTA_FIVE_ENABLED
        ) ?: false

        // The config must not be null: a null result throws NullPointerException before any
        // scenario is built.
        val bleConfig = bleConfigRepository.executeAsCoroutine(Unit)!!
        val isDriverLogsEnabled = featureFlagUseCase.executeAsCoroutine(
            FeatureFlag.IS_DRIVER_RVN_LOGS_ENABLED
        ) ?: false

        val scenario = TryStartBleQuickChargeScenario(
            macAddress,
            bleConfig.euirCount,
            bleConfig.countOfLedgerHistoryRec,
            isOtaTwoEnabled,
            isOtaFiveEnabled,
            isDriverLogsEnabled
        )

        scenarioExecutor.execute(scenario, true)
    }
}
