/*
 * Routes each scenario to a sequential executor for its device, creating one the first time a MAC
 * address is seen. Each new executor's results are collected on an IO-dispatcher coroutine and
 * re-emitted into one shared flow, so subscribers to result see results from every device. The map
 * is only touched while locked on itself, but the suspend execute call runs after the lock is
 * released. Scenarios whose context is not a DefaultScenarioContext are ignored.
 */
package com.elmetec.android.xealnfc.service

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioExecutor
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.util.ServiceInterceptor
import com.elmetec.android.xealnfc.service.base.CommandMapper
import app.config.AppCoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import logging.LogHelper

class SecondaryDataExchangeScenarioExecutor(
    private val mapper: CommandMapper, // StepResolver in the app
    private val configResolver: StepExecutionConfigResolver,
    private val logHelper: LogHelper,
    private val serviceInterceptors: Set<ServiceInterceptor>,
    private val dispatchers: AppCoroutineDispatchers
) : ServiceScenarioExecutor {
    // One sequential executor per device, keyed by MAC address
    private val deviceScenarioExecutor = HashMap<String, SequentialScenarioExecutor>()
    /**
     * Created with no replay or buffer, so a result emitted while nobody collects result is lost,
     * and with subscribers, emit suspends until each one receives it.
     */
    private val _result = MutableSharedFlow<ScenarioResult>()
    private val scope = CoroutineScope(dispatchers.io)

    val result: SharedFlow<ScenarioResult> = _result

    init {
        logHelper.setTag("[DD] ScenarioExecutor")
    }

    override suspend fun execute(scenario: ServiceScenario, isRetry: Boolean) {
        if (scenario.context is DefaultScenarioContext) {
            val macAddress = (scenario.context as DefaultScenarioContext).macAddress
            // Checked before locking, so no map entry is ever made for a null or empty address.
            if (macAddress.isNullOrEmpty()) throw IllegalStateException("${scenario.javaClass.name} has a null or empty macAddress")

            // Synchronized on the map, so concurrent calls for a new address create only one
            // executor for it.
            synchronized(deviceScenarioExecutor) {
            if (!deviceScenarioExecutor.containsKey(macAddress)) {
                try {
                    val scenarioExecutor = SequentialScenarioExecutor(
                        mapper, configResolver, logHelper, serviceInterceptors, dispatchers, 1
                    )
                    // Forward every result of the device executor to the shared result flow
                    scope.launch {
                        launch {
                            scenarioExecutor.result.collect {
                                LogHelper.debugFormatted(logHelper, "{$macAddress} About to emit result $it")
                                _result.emit(it)
                            }
                        }
                    }
                    deviceScenarioExecutor[macAddress] = scenarioExecutor
                    LogHelper.debugFormatted(logHelper, "{$macAddress} Creating new SequentialScenarioExecutor. New map: $deviceScenarioExecutor")
                } catch (exception: Exception) {
                    LogHelper.errorFormatted(logHelper, "{$macAddress} execute error=${exception.message}")
                }
            }
            }
            LogHelper.debugFormatted(logHelper, "{$macAddress} STARTING")
            // Looks up under the lock, then calls execute outside it, since a suspend call cannot
            // run inside synchronized.
            synchronized(deviceScenarioExecutor) { deviceScenarioExecutor[macAddress] }?.execute(scenario, isRetry)
        }
    }
}
